// Stand-in for the maker's update SDK (com.dalsaria.update): there is no update server, so no update
// is ever offered.
package com.dalsaria.update;

import android.content.Context;
import android.util.Log;

public class Update {
    private final String appKey;
    private String channel;

    public Update(Context context, String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void startUpdate(boolean showResult) {
        Log.d("Update", "no update server: nothing offered (appKey " + appKey + ", channel " + channel + ")");
    }
}
