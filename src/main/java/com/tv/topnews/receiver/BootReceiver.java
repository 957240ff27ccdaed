/*
 * Opens MessageActivity on any received broadcast, but only when the "isPrompStartApp" preference
 * is on and more than a day has passed since the stored "startappTime".
 */
package com.tv.topnews.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.tv.topnews.activity.MessageActivity;
import com.tv.topnews.utils.LogUtil;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("bootReceiver ......");
		long now=System.currentTimeMillis();
		SharedPreferences sp=context.getSharedPreferences("set_data", Context.MODE_PRIVATE);
		// With no stored time the default 0 makes the gap huge, so the prompt shows, as it does
		// when the flag is unset.
		long lastTime=sp.getLong("startappTime", 0);
		boolean isRun=sp.getBoolean("isPrompStartApp", true);
		LogUtil.d("boot receiver...."+(now-lastTime)+"ms, isPrompStartApp ="+isRun);
		//大于一天就显示出来
		if((isRun && (now-lastTime)>DateUtils.DAY_IN_MILLIS)){
			Intent intent2 = new Intent();
			intent2.setClass(context, MessageActivity.class);
			// Required here because the receiver's context is not an activity.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent2);
			
		}else{
			LogUtil.d("---xiaoyu one day");
		}

	}

}
