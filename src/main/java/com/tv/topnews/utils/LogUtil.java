/*
 * Wraps android.util.Log so debug and error messages are written only while
 * Configuration.isDebug() returns true; the one-argument d logs under the fixed tag "topnews".
 */
package com.tv.topnews.utils;

import android.util.Log;

import com.tv.topnews.config.Configuration;

/**
 * Logs only when headlinenews.properties sets debug=true.
 */
public class LogUtil {
    private static final String TAG = "topnews";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (Configuration.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (Configuration.isDebug()) {
            Log.e(tag, msg);
        }
    }
}
