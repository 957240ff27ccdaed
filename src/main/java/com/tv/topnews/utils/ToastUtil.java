package com.tv.topnews.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tv.topnews.NewsApplication;

public class ToastUtil {

    /**
     * Safe from any thread: the toast is posted to the main thread.
     */
    public static void showMessage(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NewsApplication.app, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
