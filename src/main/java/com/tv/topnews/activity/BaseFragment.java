/*
 * Shows a paged, horizontally scrolling list of recommended items for the category id given by
 * getChildId, with a strip of time labels above it that scrolls in step with the list.
 * onCreateView builds the views, wires the scroll, select and click listeners, and requests page
 * 1. Each RequestRecommendData task either replaces the list (page 1) or appends to it, then calls
 * displayRecommends, which refreshes the adapter and adds label views for the newest page.
 * Selecting item 7, 17, 27 and so on requests the next page once. Clicking an item logs an
 * analytics event by category and position range, then opens DetailActivity.
 */
package com.tv.topnews.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tv.topnews.NewsApplication;
import com.tv.topnews.R;
import com.tv.topnews.adapter.RecommendListAdapter;
import com.tv.topnews.api.HttpApi;
import com.tv.topnews.api.URLs;
import com.tv.topnews.bean.ListRecommendData;
import com.tv.topnews.bean.RecommendData;
import com.tv.topnews.callback.OnkeyCallback;
import com.tv.topnews.parser.ListRecommendParser;
import com.tv.topnews.ui.DalsariaHorizontalListView;
import com.tv.topnews.ui.ItemViewForHorizontalListView;
import com.tv.topnews.ui.ItemViewForHorizontalListView.OnChildClickListener;
import com.tv.topnews.ui.ItemViewForHorizontalListView.OnChildSelectListener;
import com.tv.topnews.ui.ItemViewForHorizontalListView.OnScrollChangedListener;
import com.tv.topnews.utils.Axis;
import com.tv.topnews.utils.LogUtil;
import com.tv.topnews.utils.SPUtils;
import com.tv.topnews.utils.TvUtil;
import com.tv.topnews.utils.ViewCalculate;
import com.tv.www.asynctask.impl.HttpAsyncTask;
import com.tv.www.httpapi.bean.DataHull;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements OnkeyCallback {

	protected Context mContext;
	/**
	 * Last selected index; it is highlighted again after every load.
	 */
	private int mPosition = 0;
	/**
	 * 1-based page number. updateDateViews assumes every page before this one held mPageSize
	 * items: page 3 starts labels at index 20.
	 */
	private int mPage = 1;
	private int mPageSize = 10;
	/**
	 * Total item count reported by the server; the item at mCount - 1 gets a narrower label.
	 */
	private int mCount = 1;
	/**
	 * Guards against loading the same page twice. The value is the selected position that
	 * triggered a load, stored under that position plus 2, and indexOfKey checks for it.
	 */
	private SparseArray<Integer> mPosMaps = new SparseArray<>();

	private List<RecommendData> mRecommendList = null;
	private DalsariaHorizontalListView mRecommendHListView;
	private RecommendListAdapter mRecommendAdapter;
	private ProgressBar mProgressBar;

	private HorizontalScrollView mDateLayout;
	private LinearLayout mDateLinearLayout;

	/**
	 * Stays true until the first non-empty result, so the spinner appears only for the initial
	 * load.
	 */
	private boolean mIsLoading = true;

	/**
	 * Ignores a repeat click on the same item until onResume resets this to -1.
	 */
	private int clickPosition = -1;

	protected View mMainView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stores the application context rather than the activity; the adapter is later built with
		// it.
		this.mContext = NewsApplication.app;
	}

	

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mRecommendHListView is assigned in onCreateView, which runs before this callback, so it
		// is non-null here.
		ItemViewForHorizontalListView itemView = mRecommendHListView.getItemView();
		if (itemView != null) {
			itemView.setOnkeyCallback(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mRecommendList = new ArrayList<RecommendData>();
		mMainView = inflater.inflate(R.layout.fragment_one, container,false);
		mProgressBar = (ProgressBar) mMainView.findViewById(R.id.pb_progressBar);
		ViewGroup.LayoutParams lp = mProgressBar.getLayoutParams();
		lp.width = Axis.scale(100);
		lp.height = Axis.scale(100);
		mProgressBar.setLayoutParams(lp);

		mRecommendHListView = (DalsariaHorizontalListView) mMainView.findViewById(R.id.tvhgv_recommend);
		mRecommendHListView.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 800);
		mRecommendHListView.setPadding(60, 0, 35, 0);
		mRecommendHListView.setItemViewSize(450, 656, 60, 0, 0, 0);
		mRecommendHListView.setEndLastWidth(100);
		mDateLayout = (HorizontalScrollView) mMainView.findViewById(R.id.hsv_date);
		ViewCalculate.setViewSizeAndMargin(mDateLayout, ViewGroup.LayoutParams.MATCH_PARENT, 50, 0, 56, 0, 0);
		ViewCalculate.setPadding(mDateLayout, 70, 0, 0, 0);
		mDateLayout.setFocusable(false);
		mDateLayout.setClickable(false);

		// One TextView per list item is added to this layout, so child index i must match list
		// index i.
		mDateLinearLayout = new LinearLayout(getActivity());
		mDateLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mDateLayout.addView(mDateLinearLayout);

		mDateLayout.setClipChildren(false);
		mDateLayout.setClipToPadding(false);

		ViewCalculate.setViewSizeAndMargin(mMainView.findViewById(R.id.v_line), ViewGroup.LayoutParams.MATCH_PARENT, 2, 50, 16, 0, 0);
		mRecommendHListView.setOnScrollChangedListener(new OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int x, int y) {
				// Mirrors the list's scroll offset so each label stays above its item.
				mDateLayout.scrollTo(x, y);
			}
		});

		mRecommendHListView.setOnItemSelectListener(new OnChildSelectListener() {

			@Override
			public void onChildSelect(View view, int position) {
				mPosition = position;
				LogUtil.d("当前item = " + mRecommendList.get(position).getTitle() + ", postion = " + position + ",categoryid = " + mRecommendList.get(position)
						.getCate_id());
				updateTimeline(position);
				// load the next page when selection nears the end of the loaded items
				if(position == 0 || position % 10 != 7 )
					return;
				// mPage is advanced before the request, so the task's callback sees the new page.
				// For example, selecting 17 with 20 items loaded requests page 3 and stores key
				// 19; selecting 17 again finds key 19 and does nothing.
				if (mPosMaps.indexOfKey(position + 2) >= 0) {
					return;
				}
				mPage += 1;
				requestRecommData(mPage);
				mPosMaps.put(position + 2, position);
			}
		});

		mRecommendHListView.setOnItemClickListener(new OnChildClickListener() {

			@Override
			public void onChildClick(View v, int position) {
				if (position == clickPosition) {
					return;
				}
				clickPosition = position;

				try {
					String UmeName = "";
					String cate_id = mRecommendList.get(position).getCate_id();
					LogUtil.d("二级  cate_id = " + cate_id);
					// Category ids "1" to "8" map to event prefixes. Any other id leaves the
					// prefix empty, so the event is sent as, say, "_1_10".
					if ("1".equals(cate_id)) {
						UmeName = "toutiao";
					} else if ("2".equals(cate_id)) {
						UmeName = "tiyu";
					} else if ("3".equals(cate_id)) {
						UmeName = "yule";
					} else if ("4".equals(cate_id)) {
						UmeName = "keji";
					} else if ("5".equals(cate_id)) {
						UmeName = "caijing";
					} else if ("6".equals(cate_id)) {
						UmeName = "junshi";
					} else if ("7".equals(cate_id)) {
						UmeName = "bendi";
					} else if ("8".equals(cate_id)) {
						UmeName = "zhuanti";
					}

					// Buckets are ten wide on the 0-based position: position 23 logs "_21_30", and
					// 50 or above logs "_51".
					if (position >= 0 && position <= 9) {
					
						MobclickAgent.onEvent(getActivity(), UmeName + "_1_10");
						LogUtil.d("-----" + UmeName + "_1-10");
					} else if (position >= 10 && position <= 19) {
					
						MobclickAgent.onEvent(getActivity(), UmeName + "_11_20");
						LogUtil.d("-----" + UmeName + "_11-20");
					} else if (position >= 20 && position <= 29) {
						
						MobclickAgent.onEvent(getActivity(), UmeName + "_21_30");
						LogUtil.d("-----" + UmeName + "_21-30");
					} else if (position >= 30 && position <= 39) {
						
						MobclickAgent.onEvent(getActivity(), UmeName + "_31_40");
						LogUtil.d("-----" + UmeName + "_31-40");
					} else if (position >= 40 && position <= 49) {
						
						MobclickAgent.onEvent(getActivity(), UmeName + "_41_50");
						LogUtil.d("-----" + UmeName + "_41-50");
					} else {
						
						MobclickAgent.onEvent(getActivity(), UmeName + "_51");
						LogUtil.d("-----" + UmeName + "_51");
					}

					Intent intent = new Intent();
					intent.putExtra("newsId", mRecommendList.get(position).getId());
					intent.setClass(getActivity(), DetailActivity.class);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Replaces the list created at the top. The listeners read the field when they run, so
		// they see this list.
		mRecommendList = new ArrayList<RecommendData>();
		// A recreated view starts again from page 1 with a new adapter.
		mRecommendAdapter = null;
		mPage = 1;
		mPosMaps.clear();
		// Fresh views always start at page 1 with empty page tracking.
		requestRecommData(mPage);
		return mMainView;
	}
	
	abstract public int getChildId();
	
	public void showProgressBar() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgressBar() {
		mProgressBar.setVisibility(View.GONE);
	}

	static protected ArrayList<Map<String, Object>> mlistItems = new ArrayList<Map<String, Object>>();

	static {
		// Builds 20 sample maps shared by all instances: "name#0" to "name#19", with "male" for
		// even i.
		for (int i = 0; i < 20; ++i) {
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("name", "name#" + i);
			obj.put("sex", i % 2 == 0 ? "male" : "female");
			mlistItems.add(obj);
		}
	}

	private void updateTimeline(int position) {
		TextView tvDate = (TextView) mDateLinearLayout.getChildAt(position);
		// Returns when there is no label at this index yet, for example before labels for that
		// page exist.
		if (tvDate == null) {
			return;
		}
		for (int i = 0,len = mDateLinearLayout.getChildCount(); i < len; ++i) {
			TextView o = (TextView) mDateLinearLayout.getChildAt(i);
			o.setCompoundDrawablePadding(5);
			o.setGravity(Gravity.CENTER_VERTICAL);
			Drawable img_on = getResources().getDrawable(R.drawable.time_dot);
			Drawable img_off = getResources().getDrawable(R.drawable.time_dot_default);
			img_on.setBounds(0, 0, 5, 5);
			img_off.setBounds(0, 0, 5, 5);
			// Matches on label text, so every item in the same time group is highlighted,
			// including labels that are hidden.
			if (TextUtils.equals(o.getText().toString(), tvDate.getText().toString())) {
				o.setCompoundDrawables(img_on, null, null, null);
				ViewCalculate.setTextSize(o, 28);
				o.setTextColor(getResources().getColor(R.color.common_yellow));
			} else {
				o.setCompoundDrawables(img_off, null, null, null);
				ViewCalculate.setTextSize(o, 28);
				o.setTextColor(getResources().getColor(R.color.common_normalTitle));
			}
		}
	}

	private class RequestRecommendData extends HttpAsyncTask<ListRecommendData> {

		private Context context;
		private String url;
		private String page;
		private String topid;
		private String location;

		public RequestRecommendData(Context context, String url, String topid, String page) {
			super(context);
			this.context = context;
			this.url = url;
			this.page = page;
			this.topid = topid;
			// The saved city is read once per task, with a fixed default when none is stored.
			location = (String) SPUtils.get("city", "北京");

		}

		@Override
		public boolean onPreExecute() {
			// Later pages load without a spinner, because mIsLoading is cleared by the first
			// success.
			if (mIsLoading) showProgressBar();
			return super.onPreExecute();
		}

		@Override
		public DataHull<ListRecommendData> doInBackground() {
			ListRecommendParser parser = new ListRecommendParser();
			DataHull<ListRecommendData> dataHull = HttpApi.requestRecommendData(parser, url, topid, page, location, String.valueOf(TvUtil.getVersionCode(context)));
			return dataHull;
		}

		@Override
		public void onPostExecute(int updateId, ListRecommendData result) {
			// An empty or failed page still refreshes the views. The spinner is hidden only if
			// nothing has loaded yet; mPage stays advanced.
			if (result == null || result.getList().isEmpty()) {
				displayRecommends();
				if (mRecommendList.size() == 0) {
					hideProgressBar();
				}
			} else {
				hideProgressBar();
				mIsLoading = false;
				if (mPage == 1) {
					// Page 1 replaces the list outright; later pages append in request order.
					mRecommendList = result.getList();
				} else {
					mRecommendList.addAll(result.getList());
				}
				mCount = result.getCount();

				LogUtil.d("baseFragment onPostExecute size= " + mRecommendList.size() + ",mcount = "
						+ mCount);

				displayRecommends();
			}
		}

		@Override
		public void netErr(int updateId, String errMsg) {
			super.netErr(updateId, errMsg);

			hideProgressBar();
			// The fragment may already be detached when the callback arrives, and getActivity
			// would then be null.
			if (getActivity() == null) return;

			new AlertDialog.Builder(getActivity()).setTitle("系统提示").setMessage("网络错误")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Both buttons finish the host activity.
							getActivity().finish();
						}
					})
					.setNegativeButton("返回", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							getActivity().finish();
						}

					}).show();

		}

		@Override
		public void netNull() {
			super.netNull();
			hideProgressBar();
			if (getActivity() == null) return;
			new AlertDialog.Builder(getActivity()).setTitle("系统提示").setMessage("请连接网络在访问数据！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							getActivity().finish();
						}
					})
					.setNegativeButton("返回", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							getActivity().finish();
						}

					}).show();

		}
	}

	private void requestRecommData(int page) {
		
		// Uses the application context and passes the category id from getChildId as the topic id.
		new RequestRecommendData(NewsApplication.app, URLs.URL_API_TUIJIAN, String.valueOf(getChildId()), String
				.valueOf(page)).start();
	}

	@Override
	public void onKeyUpCustom(int keyCode, KeyEvent callback) {
		// Forwards only key-up events, and only when the host is MainActivity.
		if (callback.getAction() == KeyEvent.ACTION_UP && (getActivity() instanceof MainActivity)) {
			Log.d("BaseFragment", "onKeyUpCustom");
			((MainActivity) this.getActivity()).onKeyBlankDoor(keyCode);
		}
	}

	private void displayRecommends() {
		// The first call creates and attaches the adapter. Later calls hand it the current list
		// and relayout the item view.
		if (mRecommendAdapter == null) {
			mRecommendAdapter = new RecommendListAdapter(mContext, mRecommendList);
			mRecommendHListView.setAdapter(mRecommendAdapter);
			mRecommendAdapter.notifyDataSetChanged();
		} else {
			mRecommendAdapter.setList(mRecommendList);
			mRecommendAdapter.notifyDataSetChanged();
			if (mRecommendHListView.getItemView() != null) mRecommendHListView.getItemView().requestLayout();
		}

		updateDateViews();
	}

	private void updateDateViews() {
		mDateLinearLayout.setPadding(10, 0, 0, 0);
		// Starts at the first index of the newest page so earlier labels are kept. With page 2 and
		// 20 items it adds labels 10 to 19; if that page came back empty the loop does nothing.
		for (int i = (mPage - 1) * mPageSize, len = mRecommendList.size(); i < len; ++i) {
			RecommendData data = mRecommendList.get(i);
			TextView tvDate = new TextView(getActivity());
			LinearLayout.LayoutParams params;
			// The last item overall gets a 200-wide label instead of 450.
			if (i == mCount - 1) {
				params = new LinearLayout.LayoutParams(Axis.scaleX(200), ViewGroup.LayoutParams.MATCH_PARENT);
			} else {
				params = new LinearLayout.LayoutParams(Axis.scaleX(450), ViewGroup.LayoutParams.MATCH_PARENT);
			}
			params.rightMargin = Axis.scaleX(55);
			params.leftMargin = Axis.scaleX(5);
			tvDate.setGravity(Gravity.BOTTOM);
			String strData = data.getKey();
			String strKey = null;
			// Only keys "0", "1", "2", "12" and "24" get a label. Any other key leaves the text
			// null, which shows as empty.
			if (!TextUtils.isEmpty(strData) && strData.equals("0")) {
				strKey ="刚刚";
			}

			if (!TextUtils.isEmpty(strData) && strData.equals("1")) {
				strKey ="1小时以前";
			}
			if (!TextUtils.isEmpty(strData) && strData.equals("2")) {
				strKey ="2小时以前";
			}
			if (!TextUtils.isEmpty(strData) && strData.equals("12")) {
				strKey ="12小时以前";
			}
			if (!TextUtils.isEmpty(strData) && strData.equals("24")) {
				strKey ="24小时以前";
			}
			tvDate.setText(strKey);
			mDateLinearLayout.addView(tvDate, params);
		}

		// only the first item of each time group shows its label
		String key = "";
			// key restarts at "" on each call, so the first item of a new page always shows its
			// label. Keys 0, 0, 1 give visible, invisible, visible.
			for (int i = (mPage - 1) * mPageSize, len = mRecommendList.size(); i < len; ++i) {
				RecommendData data = mRecommendList.get(i);
				View dateView = mDateLinearLayout.getChildAt(i);
				if (!TextUtils.equals(key, data.getKey())) {
					key = data.getKey();
					dateView.setVisibility(View.VISIBLE);
				} else {
					dateView.setVisibility(View.INVISIBLE);
				}
			}

		// Restores the highlight on the current selection after the labels are rebuilt.
		updateTimeline(mPosition);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lets the user open the same item again after returning from the detail screen.
		clickPosition = -1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRecommendAdapter != null) {
			mRecommendAdapter = null;
		}
	}
}
