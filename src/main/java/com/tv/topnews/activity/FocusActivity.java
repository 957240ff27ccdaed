/*
 * Home screen that shows a grid of news tiles once the splash ad has finished. onCreate may start
 * an update check, then opens the splash ad container. When the ad reports it is over, or when no
 * container exists, initData sets up the grid and starts the head-news and switch requests. The
 * head-news task fills mList and mSubject and sets tile 1's title from the stored city. It may
 * start a location lookup, then posts the list to mHandler, which builds the adapter. A tile click
 * opens MainActivity, and a key flagged by the ad manager shows an exit ad that finishes this
 * activity.
 */
package com.tv.topnews.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.OnAdDisplayListenerAdapter;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalsaria.update.Update;
import com.tv.topnews.NewsApplication;
import com.tv.topnews.R;
import com.tv.topnews.adapter.DangFocusViewAdapter;
import com.tv.topnews.api.HttpApi;
import com.tv.topnews.api.URLs;
import com.tv.topnews.bean.AddressInfo;
import com.tv.topnews.bean.FocusItemNews;
import com.tv.topnews.bean.ListHeadNews;
import com.tv.topnews.bean.News;
import com.tv.topnews.bean.SwitchBean;
import com.tv.topnews.callback.AdListener;
import com.tv.topnews.callback.OnkeyCallback;
import com.tv.topnews.parser.AddressInfoParser;
import com.tv.topnews.parser.ListHeadNewsParser;
import com.tv.topnews.parser.SwitchParser;
import com.tv.topnews.ui.DalsariaFocusView;
import com.tv.topnews.utils.ChannelUtils;
import com.tv.topnews.utils.LogUtil;
import com.tv.topnews.utils.PermissionUtil;
import com.tv.topnews.utils.SPUtils;
import com.tv.topnews.utils.TvUtil;
import com.tv.www.asynctask.impl.HttpAsyncTask;
import com.tv.www.httpapi.bean.DataHull;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FocusActivity extends BaseActivity implements OnkeyCallback, DalsariaFocusView.OnItemClickListener {

	DalsariaFocusView mDangFocusView;
	/**
	 * Default subject, replaced by the title of list item 2 when head news loads; it is passed to
	 * MainActivity as the third tab's title.
	 */
	private String mSubject = "专题";
	/**
	 * Shared by the head-news and location tasks; the location task rewrites item 1's title in
	 * this same list.
	 */
	private List<News> mList;
	/**
	 * Static, so the start timestamp is written only by the first initData in a process; onDestroy
	 * kills the process, so the flag is true again on the next launch.
	 */
	public static boolean isStart = true;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 carries the list from the head-news task; each one builds a new adapter
			// that replaces any earlier one.
			case 1: {
				mList = (List<News>) msg.obj;
				DangFocusViewAdapter adapter = new DangFocusViewAdapter(FocusActivity.this, mList);
				mDangFocusView.setAdapter(adapter);
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus);
		// Channels whose name contains this substring skip the update check; every other channel
		// runs it before the splash ad.
		if(!ChannelUtils.getChannel(this).contains("sony")){
			initUpdate();
		}
		// initData is reached only from here, either through the ad's onAdOver callback or
		// directly when no container is returned.
		initDalsariaAd();
	}

	@Override
	protected void onStart() {
		super.onStart();
		boolean hasWriteSettings = PermissionUtil.hasPermission(this, Manifest.permission.WRITE_SETTINGS);
		boolean hasReadPhoneState = PermissionUtil.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
		// The push manager starts only when both permissions are already granted; each missing
		// permission is requested on its own, so push starts on a later onStart after the grants.
		if (hasReadPhoneState && hasWriteSettings) {
			DBPushManager.get().onActivityStart(this);
		}
		if (!hasWriteSettings) {
			PermissionUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_SETTINGS});
		}
		if (!hasReadPhoneState) {
			PermissionUtil.requestPermission(this, new String[]{Manifest.permission.READ_PHONE_STATE});
		}
	}
	private void initData(boolean isHasAdvertisement) {
		mDangFocusView = (DalsariaFocusView) findViewById(R.id.focusview);
		// Without an ad, the splash drawable becomes the grid background, so the splash image
		// stays visible while data loads.
		if(!isHasAdvertisement){
			mDangFocusView.setBackground(getResources().getDrawable(R.drawable.splash));
		}
		mDangFocusView.setVisibility(View.VISIBLE);
		mDangFocusView.setmOnItemClickListener(this);
		mDangFocusView.setOnkeyCallback(this);
		getDatas();
		if(isStart){
			SPUtils.put("startappTime", System.currentTimeMillis());
			isStart = false;
		}
		// Uses the application context; the result is only persisted as a preference.
		new RequestSwitchState(NewsApplication.app,"http://news-api.example/news/showpop").start();
	}
	
	private void initUpdate(){
		Update update = new Update(FocusActivity.this, "YOUR_UPDATE_APP_KEY");
		update.setChannel(ChannelUtils.getChannel(FocusActivity.this));
		update.startUpdate(false);
	}

	private void initDalsariaAd(){
		IAdContainer adContainer = DalsariaAdManager.getInstance().createSplashAdContainer(this);
		// A null container means no splash ad, so the grid is shown at once with the splash
		// background.
		if (null != adContainer) {
			adContainer.setOnAdDisplayListener(new AdListener() {

				@Override
				public void onFetch() {
				}
				/**
				 * 广告位播放完毕后启动主界面
				 */
				@Override
				public void onAdOver(boolean isHasAdvertiment) {
					// The flag tells initData whether the default background should be replaced
					// with the splash image.
					initData(isHasAdvertiment);
				}
			});

			adContainer.open();
		} else {
			initData(false);
		}
	}
	private void getDatas() {
		// The version code is sent as a string with the head-news request.
		int verCode = TvUtil.getVersionCode(this);
		LogUtil.d("verCode = " + verCode);
		new RequestHeadNews(this, URLs.URL_API_HEADNEWS, verCode).start();
	}

	/**
	 * 获取头条新闻
	 */
	class RequestHeadNews extends HttpAsyncTask<ListHeadNews> {
		private String mUrl;
		private String verCode;

		public RequestHeadNews(Context context, String url, int verCode) {
			super(context);
			this.mUrl = url;
			this.verCode = String.valueOf(verCode);
			LogUtil.e("http", "RequestHeadNews " + url + "--" + verCode);
		}

		@Override
		public boolean onPreExecute() {
			return super.onPreExecute();
		}

		/**
		 * With no network, both dialog buttons finish the activity, so the home screen cannot be
		 * used offline.
		 */
		@Override
		public void netNull() {
			super.netNull();
			new AlertDialog.Builder(FocusActivity.this).setTitle("系统提示").setMessage("请连接网络在访问数据！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							FocusActivity.this.finish();
						}
					}).setNegativeButton("返回", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							FocusActivity.this.finish();
						}
					}).show();
		}

		/**
		 * Every HTTP error code gets the same dialog and the same finish behaviour.
		 */
		@Override
		public void netErr(int code, String errMsg) {
			super.netErr(code, errMsg);
			new AlertDialog.Builder(FocusActivity.this).setTitle("系统提示").setMessage("请连接网络在访问数据！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							FocusActivity.this.finish();
						}
					}).setNegativeButton("返回", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							FocusActivity.this.finish();
						}
					}).show();
		}

		@Override
		public DataHull<ListHeadNews> doInBackground() {
			ListHeadNewsParser newsParser = new ListHeadNewsParser();
			DataHull<ListHeadNews> listHeadNewsDataHull = HttpApi.requestFristData(newsParser, mUrl, verCode);
			return listHeadNewsDataHull;
		}

		@Override
		public void onPostExecute(int code, ListHeadNews result) {
			// More than two items are needed because indices 1 and 2 are read; with three items,
			// item 2's title becomes mSubject and item 1 gets the city. A null or shorter list
			// only logs.
			if (result != null && result.getList().size() > 2) {
				mList = result.getList();
				LogUtil.d("data list size = " + mList.size() + ",zhuanti = "+mList.get(2).getNewsTitle());
				mSubject = mList.get(2).getNewsTitle();
				String city = (String) SPUtils.get("city", "北京");
				// With no stored city, the default literal is used; names longer than three
				// characters become the generic "本地" label, so a four-character name is replaced
				// and a two-character one is kept.
				if(!TextUtils.isEmpty(city) && city.length()>3){
					city = "本地";
				}
				mList.get(1).setNewsTitle(city);
				// The preference is read again with an empty default, so the location lookup runs
				// only while no city has been stored, and the tile shows the default until then.
				if(TextUtils.isEmpty((String)SPUtils.get("city",""))){
					new RequestLocationInfo(FocusActivity.this,"http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE").start();
				}
				// The message's what value is 1, which matches the handler's only handled case.
				Message msg = Message.obtain(mHandler, 1);
				msg.obj = mList;
				msg.sendToTarget();
			} else {
				LogUtil.d("获取数据失败。。。。。");
			}
		}

	}
	
	class RequestLocationInfo extends HttpAsyncTask<AddressInfo>{
		private String url;

		public RequestLocationInfo(Context context,String url) {
			super(context);
			this.url = url;
		}
		
		@Override
		public DataHull<AddressInfo> doInBackground() {
			AddressInfoParser parser = new AddressInfoParser();
			DataHull<AddressInfo> addressInfoDataHull = HttpApi.requestData(parser, url);
			return addressInfoDataHull;
		}
		
		@Override
		public void onPostExecute(int code, AddressInfo result) {
			if(result!=null){
				LogUtil.d("address : "+result.getAddress()+",city = "+result.getContent().getAddress_detail().getCity());
				String cityName = result.getContent().getAddress_detail().getCity();
				// The name is cut at the first "市", so "上海市" becomes "上海"; a name without it is
				// stored unchanged.
				if(!TextUtils.isEmpty(cityName) && cityName.contains("市")){
					int pos = cityName.indexOf("市");
					cityName = cityName.substring(0, pos);
					if(mList!=null && mList.size()>2)
						mList.get(1).setNewsTitle(cityName);
				}
				LogUtil.d("cityName = "+cityName);
				// An empty name is stored as well, which keeps the stored-city check empty, so the
				// head-news task starts the lookup again on its next load.
				SPUtils.put("city", cityName);
			}
		}
	}

	class RequestSwitchState extends HttpAsyncTask<SwitchBean> {
		private String mUrl;

		public RequestSwitchState(Context context, String url) {
			super(context);
			this.mUrl = url;
			LogUtil.e("http", "RequestSwitchState " + url);
		}

		@Override
		public boolean onPreExecute() {
			return super.onPreExecute();
		}

		@Override
		public void netNull() {
			super.netNull();
		}

		@Override
		public void netErr(int code, String errMsg) {
			super.netErr(code, errMsg);
		}

		@Override
		public DataHull<SwitchBean> doInBackground() {
			SwitchParser parser = new SwitchParser();
			DataHull<SwitchBean> switchBeanDataHull = HttpApi.requestSwithData(parser, mUrl);
			return switchBeanDataHull;
		}

		@Override
		public void onPostExecute(int code, SwitchBean result) {
			if (result != null) {
				Log.e("test", "onPostExecute：getShow " + result.getShow());
				// Persists the show flag under "switchBootDialog"; a null result leaves the
				// previous value in place.
				SPUtils.put("switchBootDialog", result.getShow());
			}
		}

	}

	/**
	 * 打开所点击模块对应的页面
	 */
	@Override
	public void onItemClick(View view, FocusItemNews focusItemNews, int position) {
		Log.e("zxh","onItemClick adshowing " + DalsariaAdManager.getInstance().isExitOrSplashShowing());
		// Clicks are ignored while an exit or splash ad is showing.
		if(!DalsariaAdManager.getInstance().isExitOrSplashShowing()) {
			// Positions 0–7 each send one analytics event; any other position still navigates,
			// just without an event.
			if (position == 0) {
				MobclickAgent.onEvent(this, "home_1");
			} else if (position == 1) {
				MobclickAgent.onEvent(this, "home_bendi");
			} else if (position == 2) {
				MobclickAgent.onEvent(this, "home_zhuanti");
			} else if (position == 3) {
				MobclickAgent.onEvent(this, "home_2");
			} else if (position == 4) {
				MobclickAgent.onEvent(this, "home_3");
			} else if (position == 5) {
				MobclickAgent.onEvent(this, "home_4");
			} else if (position == 6) {
				MobclickAgent.onEvent(this, "home_5");
			} else if (position == 7) {
				MobclickAgent.onEvent(this, "home_6");
			}
			// MainActivity uses position to select its initial tab and subject as the third tab's
			// title.
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("subject", mSubject);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		LogUtil.d("--onBackPressed---");
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d("--onDestroy---");
		// Pending messages are dropped so the handler cannot set an adapter after destruction;
		// killing the process then ends any running tasks and resets the static start flag.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void onKeyUpCustom(int keyCode, KeyEvent event) {
		// Key-up events reported by the focus view are forwarded to the inherited onKeyBlankDoor.
		onKeyBlankDoor(keyCode);
	}

	/**
	 * 首页退出广告
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Only events the ad manager flags open the exit ad; if no container is returned, the
		// event is dispatched normally.
		if(DalsariaAdManager.getInstance().isNeedShow(event)){
			IAdContainer adContainer = DalsariaAdManager.getInstance().createExitAdContainer(this);
			if (null != adContainer) {
				adContainer.setOnAdDisplayListener(new OnAdDisplayListenerAdapter() {
					@Override
					public void onTriggered() {
					}

					@Override
					public void onSkipped() {
					}

					/**
					 * 广告位播放完毕
					 */
					@Override
					public void onFinished() {
						// The activity finishes only when the ad finishes or fails; skipped,
						// closed or terminated ads leave it open.
						FocusActivity.this.finish();
					}

					@Override
					public void onClosed() {
					}

					@Override
					public void onTerminated() {
					}

					@Override
					public void onFailed(Throwable throwable) {
						Log.e("ad","Throwable "+throwable.toString());
						super.onFailed(throwable);
						FocusActivity.this.finish();
					}
				});
				adContainer.open(false);
				// Returning true consumes the event, so normal key handling does not also run
				// while the exit ad is open.
				result = true;
			} else {
				result = super.dispatchKeyEvent(event);
			}
		}else{
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
}
