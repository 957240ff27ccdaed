/*
 * Checks a single runtime permission, or requests several at once through the support library.
 */
package com.tv.topnews.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;

public class PermissionUtil {
    private static final AtomicInteger atomicInteger = new AtomicInteger(0);

    public static boolean hasPermission(Context context, String permission){
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            return false;
        }
        return true;
    }

    public static boolean requestPermission(Activity context, String[] permission){
        // Each request gets a new code from the shared counter, starting at 1. The return is
        // always true because the user's answer arrives later through the activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(context, permission, atomicInteger.incrementAndGet());
        return true;
    }
}
