/*
 * Shows a short toast whenever a broadcast arrives with the push service's MESSAGE action.
 * Broadcasts with any other action are ignored.
 */
package com.tv.topnews.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tv.topnews.utils.ToastUtil;

/**
 * push消息处理receiver。
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 消息到达时，会收到通知。
        if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
            ToastUtil.showMessage("receiver msg....");
        }
    }
}
