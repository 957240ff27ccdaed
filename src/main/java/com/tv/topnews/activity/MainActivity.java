/*
 * Tab screen opened from FocusActivity, showing eight news fragments plus a message view. onCreate
 * reads the position and subject extras, sets up the message view and requests its data, then
 * builds the tabs and selects the requested one. The message list is fetched again when
 * onActivityResult receives request code 5 with result code 6.
 */
package com.tv.topnews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.ui.main.view.MainMessageView;
import com.tv.topnews.R;
import com.tv.topnews.callback.OnkeyCallback;
import com.tv.topnews.ui.TvTabHost;
import com.tv.topnews.utils.LogUtil;
import com.tv.topnews.utils.SPUtils;
import com.tv.topnews.utils.ViewCalculate;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements View.OnKeyListener, OnkeyCallback {

	TvTabHost tth_container;
	String mSubject = "专题";

	private MainMessageView mainMessageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titled_fragment_tab_activity);
		tth_container = (TvTabHost) findViewById(R.id.tth_container);
		int position = getIntent().getIntExtra("position", 0);
		// The subject becomes the title of the third tab in loadFrag.
		mSubject = getIntent().getStringExtra("subject");
		initMessageView();
		loadFrag(position);
	}

	/**
	 * 消息view初始化
	 */
	private void initMessageView() {
		this.mainMessageView = (MainMessageView) findViewById(R.id.activity_main_view);
		this.mainMessageView.setMessageWidth(346);
		this.mainMessageView.setGravity(11);
		this.mainMessageView.setCenterWidth(228);
		this.mainMessageView.setMessageFocus(R.drawable.message_focus);
		this.mainMessageView.setMessageNormal(R.drawable.message_normal);
		this.mainMessageView.setCenterFocus(R.drawable.message_focus);
		this.mainMessageView.setCenterNormal(R.drawable.message_normal);
		this.mainMessageView.clearFocus();
		// The message view keeps wrap-content size and gets the fixed size and margin values given
		// here.
		ViewCalculate.setViewSizeAndMargin(this.mainMessageView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1474, 90, 100, 0);
		requestMessageList();
	}

	/**
	 * 请求消息列表
	 */
	private void requestMessageList() {
		// Each callback replaces the view's data with the latest page of messages.
		FlamesManager.getInstance().getMessageDataList(new IFlamesMessageListener() {

			@Override
			public void onRequestAllMessage(ALLMessagePageData data) {
				MainActivity.this.mainMessageView.setMessageData(data);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result code pair triggers a refresh; other results are ignored.
		if(requestCode==5&&resultCode==6){
			requestMessageList();
		}
	}

	/**
	 * 加载所有Fragment
	 */
	private void loadFrag(int position) {
		String city = (String) SPUtils.get("city", "北京");
		// Applies the same city rule as FocusActivity, so this tab title matches the home tile.
		if(!TextUtils.isEmpty(city) && city.length()>3){
			city = "本地";
		}
		// The order of addPage calls fixes the tab indices, which line up with the tile positions
		// 0–7 sent from FocusActivity.
		tth_container.addPage(getSupportFragmentManager(), new FragmentOne(), "头条");
		tth_container.addPage(getSupportFragmentManager(), new FragmentTwo(),city);
		tth_container.addPage(getSupportFragmentManager(), new FragmentThree(), mSubject);
		tth_container.addPage(getSupportFragmentManager(), new FragmentFour(), "体育");
		tth_container.addPage(getSupportFragmentManager(), new FragmentFive(), "娱乐");
		tth_container.addPage(getSupportFragmentManager(), new FragmentSix(), "科技");
		tth_container.addPage(getSupportFragmentManager(), new FragmentSeven(), "财经");
		tth_container.addPage(getSupportFragmentManager(), new FragmentEight(), "军事");
		// Must run after all pages are added and before the listener and current page are set.
		tth_container.buildLayout();
		tth_container.setOnPageChangeListener(new TvTabHost.ScrollPageChangerListener() {
			@Override
			public void onPageSelected(int num) {
				LogUtil.d("第 "+(num+1)+" 页");
			}
		});
		// 设置默认选中页
		tth_container.setCurrentPage(position);
	}

	@Override
	public boolean onKey(View v, int keyCode, final KeyEvent event) {
		// Returns false, so keys are never consumed here.
		return false;
	}

	@Override
	public void onKeyUpCustom(int keyCode, KeyEvent event) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Kills the whole app process, which takes every activity in it down when this screen is
		// destroyed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
