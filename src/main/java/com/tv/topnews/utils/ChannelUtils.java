/*
 * Reads the install channel written by Walle and uses it to start Umeng analytics. It also answers
 * isRemoveVoice, which is true only for the "hisense" channel.
 */
package com.tv.topnews.utils;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;

public class ChannelUtils {
    public static boolean isRemoveVoice(Context context){
        String channel = getChannel(context);
        if(null == channel){
            return false;
        }
        return "hisense".equals(channel);
    }

    public static void setUmengApkAndChannel(Context context) {
        String channel = getChannel(context);
        if(null != channel) {
            MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY", channel);
            MobclickAgent.startWithConfigure(config);
        }
    }

    public static String getChannel(Context context) {
        // A missing channel falls back to "znds", so callers never receive null.
        String channel = WalleChannelReader.getChannel(context);
        if (null == channel) {
            channel = "znds";
        }
        return channel;
    }
}
