package com.tv.topnews.f;

import com.tv.topnews.utils.LogUtil;

/**
 * BootReceiver's log.
 */
public class b {
    public static void a(String msg) {
        LogUtil.d("BootReceiver", msg);
    }
}
