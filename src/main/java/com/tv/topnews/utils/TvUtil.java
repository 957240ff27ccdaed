/*
 * Reads the app's own versionCode through the PackageManager; when the lookup throws
 * NameNotFoundException it prints the stack trace and returns 0.
 */
package com.tv.topnews.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class TvUtil {

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
