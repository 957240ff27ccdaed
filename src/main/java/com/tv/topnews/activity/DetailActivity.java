/*
 * Shows one news article on a TV screen and can read it aloud. An id from the launching intent is
 * fetched by a background request, and the result fills the title, a list of text and image rows
 * parsed from the article HTML, the list of neighbouring article ids and the text for speech. The
 * left and right keys step through that id list and send a new request for the neighbour, while a
 * click on any list row starts, pauses or resumes speech through the iFlytek synthesizer. The
 * synthesizer is created in each request's completion callback, so clicks and key navigation rely
 * on a request having finished first.
 */
package com.tv.topnews.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.tv.topnews.NewsApplication;
import com.tv.topnews.R;
import com.tv.topnews.adapter.BlogDetailAdapter;
import com.tv.topnews.api.HttpApi;
import com.tv.topnews.api.URLs;
import com.tv.topnews.bean.Blog;
import com.tv.topnews.bean.DetailNews;
import com.tv.topnews.parser.DetailNewsParser;
import com.tv.topnews.ui.DalsariaVerticalView;
import com.tv.topnews.utils.Axis;
import com.tv.topnews.utils.ChannelUtils;
import com.tv.topnews.utils.LogUtil;
import com.tv.topnews.utils.ToastUtil;
import com.tv.topnews.utils.UIFactory;
import com.tv.www.asynctask.impl.HttpAsyncTask;
import com.tv.www.httpapi.bean.DataHull;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailActivity extends BaseActivity {

	private TextView mTvTitle;
	private ListView mListView;
	private DalsariaVerticalView mDbVertiView;
	private ImageView mSwitchPagePic;
	private ImageView mVoicePic;
	private ImageView mIvleft, mIvRight;

	/**
	 * Text handed to the synthesizer; it is set only when a request returns a result, and stays
	 * null before that.
	 */
	private String newsText;
	/**
	 * True when the next list click must start speech from the beginning rather than toggle pause;
	 * completion, reaching 100 percent progress and the arrow keys set it back to true.
	 */
	private boolean isFirstVoice = true;

	/**
	 * Toggle state once speech has started: true means playing, so the next click pauses; false
	 * means paused, so the next click resumes.
	 */
	boolean flag = true;

	/**
	 * Replaced by a new synthesizer each time a request completes; the arrow keys destroy the
	 * current one only while it is speaking.
	 */
	private SpeechSynthesizer mTts;
	/**
	 * Both percent fields feed log lines only.
	 */
	private int mPercentForBuffering = 0;
	private int mPercentForPlaying = 0;

	/**
	 * Selects the branch in setParam; with this value the cloud branch, using voicer and the
	 * stored speed, pitch and volume, is taken.
	 */
	private String mEngineType = "cloud";

	private String voicer = "xiaoyan";

	/**
	 * Preferences file "headnews", whose values setParam reads as strings.
	 */
	private SharedPreferences mSharedPreferences;

	/**
	 * Read from the intent; it changes what the back key does.
	 */
	private boolean mIsMessage = false;

	/**
	 * Index of the shown article in mIdList; it stays -1 until a response carries a non-empty id
	 * list.
	 */
	private int pos = -1;
	/**
	 * Replaced as a whole by each response that carries ids; a response with a null or empty list
	 * keeps the old list and pos.
	 */
	ArrayList<String> mIdList = new ArrayList<String>();
	String mDetailId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailnew);
		mSharedPreferences = getSharedPreferences("headnews",
				Context.MODE_PRIVATE);
		
		mDetailId = getIntent().getStringExtra("newsId");
		LogUtil.d("detaiId = " + mDetailId);
		mIsMessage = getIntent().getBooleanExtra("isMessage", false);
		findViews();
		// The first load passes true, which sends "1" as the last request argument; key navigation
		// sends "0".
		initDatas(mDetailId, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.d("size = " + mIdList.size() + ", pos = " + pos);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			MobclickAgent.onEvent(DetailActivity.this, "right");
			mIvRight.setPressed(true);
			// With three ids and pos 1, right moves to pos 2; at pos 2 the test 2 < 2 fails and
			// only the hint is shown.
			if (pos >= 0 && pos < mIdList.size() - 1) {
				pos++;
				LogUtil.d("next : " + mIdList.get(pos));
				// Speech is stopped and the synthesizer released before the neighbour loads, and
				// isFirstVoice is reset so the next click reads the new text instead of resuming
				// the old one.
				if(mTts.isSpeaking()){
					mTts.pauseSpeaking();
					mTts.stopSpeaking();
					mTts.destroy();
					isFirstVoice = true;
					mVoicePic.setBackgroundResource(R.drawable.voice_close);
				}
				initDatas(mIdList.get(pos), false);
			} else {
				ToastUtil.showMessage(getString(R.string.detail_hint));
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			MobclickAgent.onEvent(DetailActivity.this, "left");
			mIvleft.setPressed(true);
			// At pos 0, or at -1 before any id list arrived, left only shows the hint.
			if (pos > 0 && pos <= mIdList.size() - 1) {
				pos--;
				LogUtil.d("up : " + mIdList.get(pos));
				if(mTts.isSpeaking()){
					mTts.pauseSpeaking();
					mTts.stopSpeaking();
					mTts.destroy();
					mVoicePic.setBackgroundResource(R.drawable.voice_close);
					isFirstVoice = true;
				}
				initDatas(mIdList.get(pos), false);
			} else {
				ToastUtil.showMessage(getString(R.string.detail_hint));
			}
			break;
		default:
			break;
		}
		// Every key, including the arrows handled above, still goes to the base handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// When opened with isMessage set, back opens FocusActivity and closes this screen instead
		// of returning to the previous one.
		if (mIsMessage) {
			startActivity(new Intent(this, FocusActivity.class));
			finish();
		} else {
			super.onBackPressed();
		}
	}

	private void findViews() {
		String model = Build.MODEL;
		LogUtil.d("model = " + model);
		mSwitchPagePic = ((ImageView) findViewById(R.id.iv_switch_page));
		RelativeLayout.LayoutParams pageParams = UIFactory
				.createRelativeLayoutParams(24, 960, 276, 50);
		mSwitchPagePic.setLayoutParams(pageParams);

		mVoicePic = ((ImageView) findViewById(R.id.iv_voice));
		RelativeLayout.LayoutParams voiceParams = UIFactory
				.createRelativeLayoutParams(24, 1010, 276, 50);
		mVoicePic.setLayoutParams(voiceParams);

		// The click listener checks the same channel condition, so with voice removed clicks do
		// nothing.
		if (ChannelUtils.isRemoveVoice(DetailActivity.this)) {
			mVoicePic.setVisibility(View.GONE);
		}

		mDbVertiView = (DalsariaVerticalView) findViewById(R.id.dbverticalview);
		RelativeLayout.LayoutParams Params = UIFactory
				.createRelativeLayoutParams(360, 114, 1258, -1, true);
		mDbVertiView.setLayoutParams(Params);

		mIvleft = (ImageView) findViewById(R.id.detail_left);
		RelativeLayout.LayoutParams LeftParams = UIFactory
				.createRelativeLayoutParams(132, 516, 47, 117, false);
		mIvleft.setLayoutParams(LeftParams);

		mIvRight = (ImageView) findViewById(R.id.detail_right);
		RelativeLayout.LayoutParams RightParams = UIFactory
				.createRelativeLayoutParams(1741, 516, 47, 117, false);
		mIvRight.setLayoutParams(RightParams);

		// The title is added into the first child of the vertical view, which the cast requires to
		// be a ViewGroup.
		ViewGroup llGroup = (ViewGroup) mDbVertiView.getChildAt(0);

		mTvTitle = new TextView(this);
		RelativeLayout.LayoutParams tvtitleparams = UIFactory
				.createRelativeLayoutParams(0, 0, 1230, 60);
		mTvTitle.setLayoutParams(tvtitleparams);
		mTvTitle.setTextColor(Color.WHITE);
		mTvTitle.setGravity(Gravity.CENTER);
		mTvTitle.setSingleLine(true);
		// On this model the title is capped at 29 ems and ellipsized in the middle; elsewhere it
		// scrolls as an endlessly repeating marquee, which only runs while the view is selected.
		if (model.equals("MiTV2-40")) {
			mTvTitle.setMaxEms(29);
			mTvTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		} else {
			mTvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			mTvTitle.setMarqueeRepeatLimit(-1);
			mTvTitle.setSelected(true);
		}
		mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		Axis.adaptionTextSize(mTvTitle, 48);

		mListView = ((ListView) findViewById(R.id.lv_list));
		RelativeLayout.LayoutParams lvParams = UIFactory
				.createRelativeLayoutParams(0, 85, 1260, 880, true);
		mListView.setLayoutParams(lvParams);
		mListView.setSelector(getResources().getDrawable(
				R.drawable.comment_list_selector));
		// 不显示listitem之间的分割线
		mListView.setDivider(null);
		mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mListView.setPadding(0, 0, Axis.scaleX(30), 0);

		llGroup.addView(mTvTitle);

		mDbVertiView.setFocusable(true);
		mDbVertiView.setFocusableInTouchMode(true);
		mDbVertiView.requestFocus();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.d("mlistview onitemclick - " + position + ",number = "
						+ newsText.length() + ",isFirstVoice=" + isFirstVoice);
				// Every row triggers the same speech toggle; position is only logged.
				if (!ChannelUtils.isRemoveVoice(DetailActivity.this))
				{
					MobclickAgent.onEvent(DetailActivity.this, "ok");
					// First click starts speech with flag true; the second pauses and sets flag
					// false; the third resumes and sets it true again.
					if (isFirstVoice) {
						startSpeak(newsText);
						isFirstVoice = false;
						flag = true;
						mVoicePic.setBackgroundResource(R.drawable.voice_open);
					} else {
						if (flag) {
							mTts.pauseSpeaking();
							mVoicePic.setBackgroundResource(R.drawable.voice_close);
						} else {
							mTts.resumeSpeaking();
							mVoicePic.setBackgroundResource(R.drawable.voice_open);
						}
						flag = !flag;
					}
				}
			}
		});
	}

	/**
	 * The flag only chooses the last argument, "1" or "0"; each call builds and starts a new
	 * request with its own progress dialog.
	 */
	private void initDatas(String id, boolean flag) {
		if (flag) {
			new RequestDetailNews(NewsApplication.app,
					URLs.URL_API_DETAILNEWS, id, "1").start();
		} else {
			new RequestDetailNews(NewsApplication.app,
					URLs.URL_API_DETAILNEWS, id, "0").start();
		}
	}

	/**
	 * On a failed initialisation the error code is shown as a toast and logged.
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				ToastUtil.showMessage("初始化失败,错误码：" + code);
				LogUtil.d("hyx", "初始化失败,错误码：" + code);
			}
		}
	};

	/**
	 * Parameters are applied again on every start, so stored preference values take effect for
	 * each new reading.
	 */
	private void startSpeak(String text) {
		setParam();
		int code = mTts.startSpeaking(text, mTtsListener);
		// 组件未安装时不提示
		if (code != ErrorCode.SUCCESS
				&& code != ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
			ToastUtil.showMessage("语音合成失败,错误码: " + code);
		}
	}

	private void setParam() {
		// Clearing all parameters first means each start begins from the synthesizer's defaults
		// before the values below are set.
		mTts.setParameter(SpeechConstant.PARAMS, null);
		if (mEngineType.equals("cloud")) {
			mTts.setParameter(SpeechConstant.ENGINE_TYPE,
					SpeechConstant.TYPE_CLOUD);
			mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
			// Speed, pitch and volume default to "50" when no preference is stored; the stream
			// type defaults to "3".
			mTts.setParameter(SpeechConstant.SPEED,
					mSharedPreferences.getString("speed_preference", "50"));
			mTts.setParameter(SpeechConstant.PITCH,
					mSharedPreferences.getString("pitch_preference", "50"));
			mTts.setParameter(SpeechConstant.VOLUME,
					mSharedPreferences.getString("volume_preference", "50"));
		} else {
			mTts.setParameter(SpeechConstant.ENGINE_TYPE,
					SpeechConstant.TYPE_LOCAL);
			mTts.setParameter(SpeechConstant.VOICE_NAME, "");
		}

		mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences
				.getString("stream_preference", "3"));

		// 设置播放合成音频打断音乐播放
		mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

		// 设置音频保存格式及路径
		mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// The synthesized audio is saved as a wav file under the external storage directory.
		mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH,
				Environment.getExternalStorageDirectory() + "/msc/tts.wav");
	}

	/**
	 * Only onCompleted changes the screen; the progress callbacks record percentages for logging,
	 * and onSpeakProgress also resets isFirstVoice.
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
			LogUtil.d("hyx", "开始播放");
		}

		@Override
		public void onSpeakPaused() {
			LogUtil.d("hyx", "暂停播放");
		}

		@Override
		public void onSpeakResumed() {
			LogUtil.d("hyx", "继续播放");
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			mPercentForBuffering = percent;
			LogUtil.d(
					"hyx",
					String.format(
							getString(R.string.tts_toast_format),
							mPercentForBuffering,
							mPercentForPlaying));
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			mPercentForPlaying = percent;
			// Reaching 100 percent prepares a fresh start even before onCompleted arrives.
			if (percent == 100) {
				isFirstVoice = true;
			}
			LogUtil.d("hyx",
					String.format(getString(R.string.tts_toast_format),
							mPercentForBuffering, mPercentForPlaying));
			LogUtil.d("begin = " + String.valueOf(beginPos) + ", endpos = "
					+ String.valueOf(endPos));
		}

		@Override
		public void onCompleted(SpeechError error) {
			// Success and error both reset isFirstVoice and the icon; success shows a completion
			// toast, and an error shows the SDK's description.
			isFirstVoice = true;
			if (error == null) {
				ToastUtil.showMessage("播放完成");
				if (null != mVoicePic) {
					mVoicePic.setBackgroundResource(R.drawable.voice_close);
				}
			} else if (error != null) {
				LogUtil.d("--------error............");
				if (null != mVoicePic) {
					mVoicePic.setBackgroundResource(R.drawable.voice_close);
				}
				ToastUtil.showMessage(error.getPlainDescription(true));
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			LogUtil.d("-onEvent-------error............");
		}
	};

	/* 应用程序进入后台暂停播放 */
	@Override
	public void onPause() {
		super.onPause();
		// Speech is only paused while speaking; the synthesizer stays alive until onDestroy
		// releases it.
		if (mTts != null && mTts.isSpeaking()) {
			mTts.pauseSpeaking();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTts != null) {
			mTts.stopSpeaking();
			mTts.destroy();
		}
	}

	/**
	 * 解析html字符串
	 */
	private List<Blog> parseHtml(String newsSourceHtml) {
		// The first div is the content root unless it has exactly two children, in which case the
		// second div in the document is used. Each child of the root yields one row per non-empty
		// image src, with state 4, then one row with state 3 holding the child's outer HTML with
		// images removed and full-width characters converted. For example, <p>text<img
		// src="a.jpg"></p> gives a state 4 row "a.jpg", then a state 3 row "<p>text</p>".
		List<Blog> list = new ArrayList<Blog>();
		Document document = Jsoup.parse(newsSourceHtml);
		Element content = document.getElementsByTag("div").get(0);
		if (content.children().size() == 2) {
			content = document.getElementsByTag("div").get(1);
		}
		for (int j = 0; j < content.children().size(); j++) {
			Element c = content.child(j);
			if (c.select("img").size() > 0) {
				Elements imgs = c.getElementsByTag("img");
				for (Element img : imgs) {
					if (!img.attr("src").equals("")) {
						Blog blogImgs = new Blog();
						blogImgs.setBlogCont(img.attr("src"));
						blogImgs.setState(4);
						list.add(blogImgs);
					}
				}
			}
			c.select("img").remove();
			Blog blogContent = new Blog();
			blogContent.setState(3);
			blogContent.setBlogCont(ToDBC(c.outerHtml()));
			list.add(blogContent);
		}
		return list;
	}

	/**
	 * 全角转半角的函数(DBC case)
	 * 
	 * 全角空格为12288，半角空格为32 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
	 * 
	 * @param input
	 *            任意字符串
	 * @return 半角字符串
	 * 
	 */
	public static String ToDBC(String input) {
		// For example, full-width 'Ａ' (65313) becomes 65313 - 65248 = 65, 'A'; characters outside
		// that range, apart from the full-width space, are kept, and empty input gives an empty
		// string.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {// 全角空格
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) // 其他符号都转换为半角
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	
	/**
	 * Runs one detail request; the callbacks dismiss the progress dialog before either filling the
	 * screen or showing a dialog that finishes the activity.
	 */
	class RequestDetailNews extends HttpAsyncTask<DetailNews> {
		private String mUrl;
		private String mIsGet = "0";
		private String mId = "";
		/**
		 * The dialog appears as soon as the request object is built, because this field
		 * initializer calls ProgressDialog.show.
		 */
		ProgressDialog pbDialog = ProgressDialog.show(DetailActivity.this, "",
				"正在努力加载中...");

		public RequestDetailNews(Context context, String url, String id,
				String isGet) {
			super(context);
			mUrl = url;
			mId = id;
			mIsGet = isGet;
		}

		@Override
		public boolean onPreExecute() {
			pbDialog.show();
			return super.onPreExecute();
		}

		@Override
		public DataHull<DetailNews> doInBackground() {
			DetailNewsParser parser = new DetailNewsParser();
			DataHull<DetailNews> detailNewsDataHull = HttpApi.requestData(
					parser, mUrl, mId, mIsGet);
			// Any data type other than DATA_IS_INTEGRITY is logged as a failure and the hull is
			// replaced by null.
			if (detailNewsDataHull.getDataType() == DataHull.DataType.DATA_IS_INTEGRITY) {
				LogUtil.d("hyx", "detailnews get data success...");
			} else {
				detailNewsDataHull = null;
				LogUtil.d("hyx", "detailnews get data fail...");
			}
			return detailNewsDataHull;
		}

		@Override
		public void onPostExecute(int updateId, DetailNews result) {
			// A new synthesizer is created on every completion, even when the result is null,
			// which is what makes mTts available to clicks and keys.
			mTts = SpeechSynthesizer.createSynthesizer(DetailActivity.this,
					mTtsInitListener);
			if (pbDialog != null && pbDialog.isShowing())
				pbDialog.dismiss();
			if (null == result) {
				LogUtil.d("hyx", "onPostExecute  获取数据失败。。。。。");
			} else {

				ArrayList<String> newsIdList = result.getNewsIdList();
				if (newsIdList != null && newsIdList.size() > 0) {
					// pos is looked up from the id just loaded; if that id is absent it becomes -1,
					// and both arrow keys then only show the hint.
					pos = newsIdList.indexOf(mId);
					// The whole list comes from the response, so the keys step through whatever
					// neighbours were sent with this article.
					mIdList = newsIdList;
				}

				String newsSourceHtml = result.getNewsSourceHtml();
				LogUtil.d("hyx",
						"onPostExecute type=" + result.getNewsType() + ", html = "
								+ newsSourceHtml);
				// The parsed rows replace the list's adapter, so the previous article's rows
				// disappear in one step.
				List<Blog> blogs = parseHtml(newsSourceHtml);
				BlogDetailAdapter adapter = new BlogDetailAdapter(DetailActivity.this,
						blogs);
				mListView.setAdapter(adapter);
				mTvTitle.setText(result.getNewsDetailTitle());
				// newsText is set last; until then a click has no new text to read.
				newsText = result.getNewsText();
			}
		}

		@Override
		public void netNull() {
			super.netNull();
			if (pbDialog != null && pbDialog.isShowing())
				pbDialog.dismiss();
			new AlertDialog.Builder(DetailActivity.this).setTitle("系统提示").setMessage("请连接网络在访问数据！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DetailActivity.this.finish();
						}
					}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DetailActivity.this.finish();
						}
					}).show();
		}

		@Override
		public void netErr(int updateId, String errMsg) {
			super.netErr(updateId, errMsg);
			if (pbDialog != null && pbDialog.isShowing())
				pbDialog.dismiss();
			new AlertDialog.Builder(DetailActivity.this).setTitle("系统提示").setMessage("网络数据错误！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DetailActivity.this.finish();
						}
					}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DetailActivity.this.finish();
						}
					}).show();
		}
	}


}
