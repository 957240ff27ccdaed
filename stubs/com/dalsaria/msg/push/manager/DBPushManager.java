// Stand-in for the maker's push SDK (com.dalsaria.msg.push): there is no push server to connect to.
package com.dalsaria.msg.push.manager;

import android.app.Activity;
import android.util.Log;

public class DBPushManager {
    private static final DBPushManager INSTANCE = new DBPushManager();

    public static DBPushManager get() {
        return INSTANCE;
    }

    public void onActivityStart(Activity activity) {
        Log.d("DBPushManager", "no push server: " + activity.getClass().getSimpleName() + " not connected");
    }
}
