/*
 * Shows a full-screen popup of four news items fetched from the server, then either opens one of
 * them in DetailActivity or simply closes. onCreate builds the whole view tree in code, then
 * starts RequestMessage. Its background step parses the response with MessageParser. Its
 * onPostExecute fills the icon, its caption and three text rows, but only when exactly four
 * entries arrive. Each filled view keeps its news id in its tag, and onClick reads that tag back
 * as the "newsId" extra. Every click and every back press finishes the activity.
 */
package com.tv.topnews.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tv.topnews.R;
import com.tv.topnews.api.HttpApi;
import com.tv.topnews.api.URLs;
import com.tv.topnews.bean.Message;
import com.tv.topnews.parser.MessageParser;
import com.tv.topnews.utils.Axis;
import com.tv.topnews.utils.LogUtil;
import com.tv.topnews.utils.SPUtils;
import com.tv.topnews.utils.ToastUtil;
import com.tv.topnews.utils.UIFactory;
import com.tv.www.asynctask.impl.HttpAsyncTask;
import com.tv.www.httpapi.bean.DataHull;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MessageActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnClose;
	private Button btnNoPromp;
	private Button msgCont1;
	private Button msgCont2;
	private Button msgCont3;
	private SimpleDraweeView msgIcon;
	private TextView txtIconTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must exist before the request starts, because fillDatas writes into msgIcon,
		// txtIconTitle and msgCont1..3.
		initView();
		getDatas();
	}

	private void getDatas() {
		new RequestMessage(this, URLs.URL_API_MSGNEWS).start();
	}

	private void initView() {
		// Called before every other Axis call in this method.
		Axis.init(this);
		RelativeLayout rlMessage = new RelativeLayout(this);
		rlMessage.setBackgroundColor(getResources().getColor(
				R.color.message_bg_color));
		rlMessage.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		RelativeLayout rlDialog = new RelativeLayout(this);
		// The dialog panel is 480 by 650 units, and every child below is placed inside it. Heights
		// stack exactly: title 66, icon to 326, rows of 78 with 2-unit separators, buttons 566 +
		// 84 = 650.
		RelativeLayout.LayoutParams rldialogparams = UIFactory
				.createRelativeLayoutParams(1350, 250, 480, 650, false);
		rlDialog.setLayoutParams(rldialogparams);
		rlDialog.setBackgroundColor(getResources().getColor(
				R.color.message_face_bg));

		TextView msgTitle = new TextView(this);
		RelativeLayout.LayoutParams titleparms = UIFactory
				.createRelativeLayoutParams(0, 0, 480, 66, false);
		msgTitle.setBackgroundColor(getResources().getColor(
				R.color.message_dialog_bg));
		msgTitle.setText(getResources().getString(R.string.message_title));
		msgTitle.setGravity(Gravity.CENTER);
		Axis.adaptionTextSize(msgTitle, 28);
		msgTitle.setTextColor(getResources().getColor(R.color.common_white));
		rlDialog.addView(msgTitle, titleparms);

		msgIcon = new SimpleDraweeView(this);
		GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
				getResources())
				.setFadeDuration(300)
				.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
				.setFailureImage(R.drawable.news_focus_03).build();
		msgIcon.setHierarchy(hierarchy);
		RelativeLayout.LayoutParams msgiconParams = UIFactory
				.createRelativeLayoutParams(0, 66, 480, 260, false);
		// While focused, the image is inset by 4 scaled units on each side. Zero padding returns
		// when focus leaves.
		msgIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setPadding(Axis.scaleX(4), Axis.scaleY(4),
							Axis.scaleX(4), Axis.scaleY(4));
				} else {
					v.setPadding(0, 0, 0, 0);
				}
			}
		});
		rlDialog.addView(msgIcon, msgiconParams);

		txtIconTitle = new TextView(this);
		// The caption band starts at 276 and is 50 high, so it ends at 326. It therefore overlays
		// the bottom 50 units of the icon area (66 + 260 = 326).
		RelativeLayout.LayoutParams txtIconParams = UIFactory
				.createRelativeLayoutParams(0, 276, 480, 50, false);
		Axis.adaptionTextSize(txtIconTitle, 28);
		txtIconTitle.setTextColor(getResources().getColor(
				R.color.common_white));
		txtIconTitle.setGravity(Gravity.CENTER);
		txtIconTitle.setSingleLine(true);
		txtIconTitle.setEllipsize(TextUtils.TruncateAt.END);
		txtIconTitle.setBackgroundColor(getResources().getColor(
				R.color.message_icontitle_bg));
		rlDialog.addView(txtIconTitle, txtIconParams);

		msgCont1 = new Button(this);
		RelativeLayout.LayoutParams msgCont1Parms = UIFactory
				.createRelativeLayoutParams(0, 326, 480, 78);
		msgCont1.setTextColor(getResources().getColor(R.color.message_face));
		msgCont1.setBackgroundResource(R.drawable.msg_font_selector);
		Axis.adaptionTextSize(msgCont1, 24);
		msgCont1.setGravity(Gravity.CENTER_VERTICAL);
		msgCont1.setSingleLine(true);
		msgCont1.setPadding(Axis.scaleX(20), 0, 0, 0);
		msgCont1.setEllipsize(TextUtils.TruncateAt.END);

		// One drawable instance serves as the bullet for all three rows. setCompoundDrawables uses
		// the drawable's current bounds, so they are set once here from its minimum size.
		final Drawable img = getResources().getDrawable(R.drawable.news_dot);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		msgCont1.setCompoundDrawablePadding(5);
		msgCont1.setCompoundDrawables(img, null, null, null);
		// The bullet is removed while the row has focus. It is put back, with its 5-pixel padding,
		// when focus leaves.
		msgCont1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					msgCont1.setCompoundDrawables(null, null, null, null);
				} else {
					msgCont1.setCompoundDrawablePadding(5);
					msgCont1.setCompoundDrawables(img, null, null, null);
				}
			}
		});
		rlDialog.addView(msgCont1, msgCont1Parms);
		// The separator sits between row 1 (326..404) and row 2 (406..484). It is inset 20 units
		// on each side: 20 + 440 = 460 of 480.
		TextView tvline = new TextView(this);
		tvline.setBackgroundColor(getResources().getColor(R.color.message_line));
		rlDialog.addView(
				tvline,
				UIFactory.createRelativeLayoutParams(20, 404, 440, 2, false));

		msgCont2 = new Button(this);
		RelativeLayout.LayoutParams msgCont2Parms = UIFactory
				.createRelativeLayoutParams(0, 406, 480, 78);
		msgCont2.setTextColor(getResources().getColor(R.color.message_face));
		msgCont2.setBackgroundResource(R.drawable.msg_font_selector);
		Axis.adaptionTextSize(msgCont2, 24);
		msgCont2.setGravity(Gravity.CENTER_VERTICAL);
		msgCont2.setPadding(Axis.scaleX(20), 0, 0, 0);
		msgCont2.setSingleLine(true);
		msgCont2.setEllipsize(TextUtils.TruncateAt.END);
		msgCont2.setCompoundDrawablePadding(5);
		msgCont2.setCompoundDrawables(img, null, null, null);
		msgCont2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					msgCont2.setCompoundDrawables(null, null, null, null);
				} else {
					msgCont2.setCompoundDrawablePadding(5);
					msgCont2.setCompoundDrawables(img, null, null, null);
				}
			}
		});
		rlDialog.addView(msgCont2, msgCont2Parms);

		// Separates row 2 from row 3 at y 484, using the same 20-unit inset.
		TextView tvline1 = new TextView(this);
		tvline1.setBackgroundColor(getResources().getColor(R.color.message_line));
		rlDialog.addView(
				tvline1,
				UIFactory.createRelativeLayoutParams(20, 484, 440, 2, false));
		msgCont3 = new Button(this);
		RelativeLayout.LayoutParams msgCont3Parms = UIFactory
				.createRelativeLayoutParams(0, 486, 480, 78);
		msgCont3.setTextColor(getResources().getColor(R.color.message_face));
		msgCont3.setBackgroundResource(R.drawable.msg_font_selector);
		Axis.adaptionTextSize(msgCont3, 24);
		msgCont3.setGravity(Gravity.CENTER_VERTICAL);
		msgCont3.setPadding(Axis.scaleX(20), 0, 0, 0);
		msgCont3.setSingleLine(true);
		msgCont3.setEllipsize(TextUtils.TruncateAt.END);
		msgCont3.setCompoundDrawablePadding(5);
		msgCont3.setCompoundDrawables(img, null, null, null);
		msgCont3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					msgCont3.setCompoundDrawables(null, null, null, null);
				} else {
					msgCont3.setCompoundDrawablePadding(5);
					msgCont3.setCompoundDrawables(img, null, null, null);
				}
			}
		});
		rlDialog.addView(msgCont3, msgCont3Parms);

		// The last separator, at y 564, ends just above the button band that starts at 566.
		TextView tvline2 = new TextView(this);
		tvline2.setBackgroundColor(getResources().getColor(R.color.message_line));
		rlDialog.addView(
				tvline2,
				UIFactory.createRelativeLayoutParams(20, 564, 440, 2, false));
		btnClose = new Button(this);
		RelativeLayout.LayoutParams btncloseParams = UIFactory
				.createRelativeLayoutParams(0, 566, 240, 84);
		btnClose.setText(getString(R.string.message_close));
		btnClose.setGravity(Gravity.CENTER);
		btnClose.setBackgroundResource(R.drawable.msg_btn_selector);
		btnClose.setTextColor(getResources().getColor(R.color.message_btn));
		Axis.adaptionTextSize(btnClose, 24);
		rlDialog.addView(btnClose, btncloseParams);

		TextView tvline3 = new TextView(this);
		tvline3.setBackgroundColor(getResources().getColor(R.color.message_line));
		// The vertical divider is 28 high at y 594. That centres it in the 84-high button band:
		// 566 + 28 = 594, and 594 + 28 = 622, which leaves 28 below before 650.
		rlDialog.addView(tvline3,
				UIFactory.createRelativeLayoutParams(240, 594, 2, 28));

		btnNoPromp = new Button(this);
		RelativeLayout.LayoutParams btnNoPrompPrams = UIFactory
				.createRelativeLayoutParams(241, 566, 240, 84);
		btnNoPromp.setText(getString(R.string.message_prompt));
		btnNoPromp.setBackgroundResource(R.drawable.msg_btn_selector);
		btnNoPromp.setGravity(Gravity.CENTER);
		btnNoPromp.setTextColor(getResources().getColor(R.color.message_btn));
		Axis.adaptionTextSize(btnNoPromp, 24);
		rlDialog.addView(btnNoPromp, btnNoPrompPrams);
		rlMessage.addView(rlDialog);
		setContentView(rlMessage);

		// All six interactive views share one listener, this activity. onClick tells them apart by
		// identity.
		btnClose.setOnClickListener(this);
		btnNoPromp.setOnClickListener(this);
		msgIcon.setOnClickListener(this);
		msgCont1.setOnClickListener(this);
		msgCont2.setOnClickListener(this);
		msgCont3.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The intent is built for every click, but it is started only in the four news branches.
		// The "isMessage" flag goes with each of them.
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra("isMessage", true);
		// Close only logs and records its event. The shared finish() below then ends the activity.
		if (v == btnClose) {
			LogUtil.d("btnclose ....");
			MobclickAgent.onEvent(this, "tanchuang_tc");
		} else if (v == btnNoPromp) {
			LogUtil.d("btnnopromp.....");
			MobclickAgent.onEvent(this, "tanchuang_bz");
			// This is the only branch that writes a preference. It stores false under
			// "isPrompStartApp" before the activity finishes.
			SPUtils.put("isPrompStartApp", false);
		} else if (v == msgCont1) {
			MobclickAgent.onEvent(this, "tanchuang_2");
			// The tag is set in fillDatas. If a row is clicked before data arrives, the tag is
			// still null and the intent carries a null newsId.
			String pageId = (String) v.getTag();
			LogUtil.d("msgcont1 pageid = " + pageId);
			intent.putExtra("newsId", pageId);
			startActivity(intent);
		} else if (v == msgCont2) {
			MobclickAgent.onEvent(this, "tanchuang_3");
			String pageId = (String) v.getTag();
			LogUtil.d("msgcont2 pageid = " + pageId);
			intent.putExtra("newsId", pageId);
			startActivity(intent);
		} else if (v == msgCont3) {
			MobclickAgent.onEvent(this, "tanchuang_4");
			String pageId = (String) v.getTag();
			LogUtil.d("msgcont3 pageid = " + pageId);
			intent.putExtra("newsId", pageId);
			startActivity(intent);
		} else if (v == msgIcon) {
			MobclickAgent.onEvent(this, "tanchuang_1");
			String pageId = (String) v.getTag();
			LogUtil.d("msgIcon pageid = " + pageId);
			intent.putExtra("newsId", pageId);
			startActivity(intent);
		}
		// Runs after every branch, including clicks that start DetailActivity. The popup is always
		// dismissed by a click.
		finish();

	}

	@Override
	public void onBackPressed() {
		// Back press records its own event and closes the popup without opening any news.
		MobclickAgent.onEvent(this, "tanchuang_fh");
		finish();
	}

	/**
	 * An HttpAsyncTask for one URL, started from getDatas. The base class calls netNull or netErr
	 * on network trouble. Otherwise it runs doInBackground and passes the parsed Message to
	 * onPostExecute.
	 */
	class RequestMessage extends HttpAsyncTask<Message> {
		private String url;

		public RequestMessage(Context context, String url) {
			super(context);
			this.url = url;
		}

		@Override
		public void netNull() {
			super.netNull();
			// Shown when there is no network. Both buttons finish the activity, so the empty popup
			// does not stay behind the dialog.
			new AlertDialog.Builder(MessageActivity.this).setTitle("系统提示")
					.setMessage("请连接网络在访问数据！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MessageActivity.this.finish();
						}
					}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MessageActivity.this.finish();
						}
					}).show();
		}

		@Override
		public void netErr(int updateId, String errMsg) {
			super.netErr(updateId, errMsg);
			ToastUtil.showMessage(MessageActivity.this.getResources().getString(
					R.string.dalsaria_NetError));
		}

		@Override
		public DataHull<Message> doInBackground() {
			// A fresh parser is made for each request.
			MessageParser parser = new MessageParser();
			DataHull<Message> messageDataHull = HttpApi.requestData(parser, url);
			// Only DATA_IS_INTEGRITY counts as success. Any other data type shows a toast and
			// returns null in place of the hull.
			if (messageDataHull.getDataType() == DataHull.DataType.DATA_IS_INTEGRITY) {
				LogUtil.d("---doInBackground success ..." + url);
			} else {
				ToastUtil.showMessage("获取数据失败。");
				messageDataHull = null;
			}
			return messageDataHull;
		}

		@Override
		public void onPostExecute(int updateId, Message result) {
			// Null and empty results are only logged. In that case the views keep their empty
			// initial state.
			if (null != result && !result.getData().isEmpty()) {
				List<Message.DataEntity> list = result.getData();
				// Exactly four entries are required because fillDatas indexes 0 through 3. A list
				// of three or five fills nothing and is only logged with its size.
				if (list.size() == 4) {
					fillDatas(list);
				} else {
					LogUtil.d("get data success list.size =  " + list.size());
				}
			} else {
				LogUtil.d("获取数据失败。。。。。");
			}
		}

	}

	/**
	 * Entry 0 supplies the icon image URL, its caption and its id. Entries 1, 2 and 3 supply the
	 * titles and ids of msgCont1, msgCont2 and msgCont3 in that order. Each id goes into the
	 * view's tag, where onClick reads it back.
	 */
	private void fillDatas(List<Message.DataEntity> list) {
		String imgUrl = list.get(0).getImg();
		LogUtil.d("imgurl = " + imgUrl);
		// Fresco loads the image from this URL. If loading fails, the hierarchy set in initView
		// shows news_focus_03 in its place.
		msgIcon.setImageURI(imgUrl);
		msgIcon.setTag(list.get(0).getId());
		txtIconTitle.setText(list.get(0).getTitle().toString());

		msgCont1.setText(list.get(1).getTitle().toString());
		msgCont1.setTag(list.get(1).getId());

		msgCont2.setText(list.get(2).getTitle().toString());
		msgCont2.setTag(list.get(2).getId());

		msgCont3.setText(list.get(3).getTitle().toString());
		msgCont3.setTag(list.get(3).getId());
	}

}
