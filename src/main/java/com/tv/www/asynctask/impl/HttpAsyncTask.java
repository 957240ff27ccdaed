/*
 * Runs one HTTP request as a pooled task. start checks onPreExecute and queues the task. On the
 * worker thread, run then loads optional local data, checks connectivity, calls doInBackground and
 * dispatches the DataHull to a callback on the main thread. Subclasses override the empty hooks,
 * and the shared isLocalSucceed flag suppresses netErr, dataNull and netNull once local data has
 * been delivered. The inherited isCancel flag stops each later stage.
 */
package com.tv.www.asynctask.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tv.www.asynctask.inter.HttpAsyncTaskInterface;
import com.tv.www.asynctask.task.base.BaseTaskImpl;
import com.tv.www.httpapi.bean.BaseBean;
import com.tv.www.httpapi.bean.DataHull;
import com.tv.www.httpapi.http.LogApiTool;

public abstract class HttpAsyncTask<T extends BaseBean> extends BaseTaskImpl
		implements HttpAsyncTaskInterface<T> {

	/**
	 * Set true as soon as loadLocalData returns non-null, then replaced on the main thread by the
	 * value loadLocalDataComplete returns.
	 */
	private boolean isLocalSucceed = false;

	/**
	 * Holds the last response for getErrorString and for the DataError check on the exception
	 * path.
	 */
	private DataHull<T> hull = null;

	protected Context context;

	private Handler handler;

	public HttpAsyncTask(Context context) {
		super();
		this.context = context;
		// Bound to the main looper so postUI can hand callbacks from the worker thread to the UI
		// thread.
		this.handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public final boolean run() {
		try {
			if (!isCancel) {
				final T t = loadLocalData();
				if (t != null) {
					isLocalSucceed = true;
					postUI(new Runnable() {

						@Override
						public void run() {
							isLocalSucceed = loadLocalDataComplete(t);
						}
					});
				}
			}

			if (!isCancel && !hasNet()) {
				cancel();
				postUI(new Runnable() {

					@Override
					public void run() {
						if (!isLocalSucceed) {
							netNull();
						}
					}
				});
				return true;
			}

			if (!isCancel) {
				final DataHull<T> dataHull = doInBackground();
				this.hull = dataHull;

				// When errorInfo has three entries, they are the ones getErrorString labels url,
				// status and ut. A ut above the timeout triggers DataError: a timeout of 5.0 gives
				// 5000, and an entry of "6200" exceeds it. This DataError call runs on the worker
				// thread.
				if (null != dataHull && dataHull.getErrorInfo() != null
						&& dataHull.getErrorInfo().length == 3) {
					String errInfo = dataHull.getErrorInfo()[2];
					if (!TextUtils.isEmpty(errInfo)) {
						try {
							int ut = Integer.parseInt(errInfo);
							int serverTt = (int) (LogApiTool.getInstance()
									.getTimeOutValue() * 1000.0);
							if (ut > serverTt) {
								DataError();
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}

					}
				}
				if (!isCancel) {
					postUI(new Runnable() {
						@Override
						public void run() {
							try {
								isCancel = true;
								if (null == dataHull) {
									if (!isLocalSucceed) {
										netErr(0, null);
									}
								} else {
									// Stores message and code for getMessage and getErrCode, then
									// dispatches by data type. Integral data goes to
									// onPostExecute, and type 265 goes to noUpdate. DATA_NULL and
									// any other type call dataNull or netErr only when no local
									// data was delivered, then always call DataError.
									message = dataHull.getMessage();
									errcode = dataHull.getErrMsg();
									// 265: 无需升级
									if (dataHull.getDataType() == DataHull.DataType.DATA_IS_INTEGRITY) {
										onPostExecute(dataHull.getUpdataId(),
												dataHull.getDataEntity());
									} else if (dataHull.getDataType() == DataHull.DataType.DATA_NULL) {
										if (!isLocalSucceed) {
											dataNull(dataHull.getUpdataId(),
													message);
										}
										DataError();
									} else if (dataHull.getDataType() == 265) {
										noUpdate();
									} else {
										if (!isLocalSucceed) {
											netErr(dataHull.getUpdataId(),
													message);
										}
										DataError();
									}
								}
								cancel();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		} catch (Exception e) {
			// Any exception from the stages above reports netErr(0, null) even when local data
			// exists. DataError also runs if a response was already stored.
			e.printStackTrace();
			postUI(new Runnable() {

				@Override
				public void run() {
					try {
						netErr(0, null);
						if (null != hull) {
							DataError();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}

		return true;
	}

	/**
	 * for local data 在DoInBackground前运行，建议本地数据查询操作放在此函数中进行
	 * 
	 * @return 本地数据，没有则为null
	 */
	public T loadLocalData() {
		return null;
	}

	/**
	 * call by main thread
	 * 
	 * @param t
	 *            local data
	 * 
	 * @return 返回true时，网络失败或空数据不再回调netErr、dataNull、netNull
	 * 
	 */
	public boolean loadLocalDataComplete(T t) {
		return false;
	}

	/**
	 * 是否有本地数据
	 * 
	 */
	public boolean isLocalSucceed() {
		return isLocalSucceed;
	}

	@Override
	public boolean onPreExecute() {
		return true;
	}

	private void postUI(Runnable r) {
		Thread currentThread = Thread.currentThread();
		// Runs r at once when already on the main thread and posts it otherwise, so callbacks
		// always execute on the main thread.
		if (currentThread != Looper.getMainLooper().getThread()) {
			handler.post(r);
		} else {
			r.run();
		}
	}

	/**
	 * 空数据
	 * 
	 */
	public void dataNull(int updataid, String message) {
	}

	/**
	 * 数据异常
	 * 
	 */
	public void DataError() {

	}

	/**
	 * 网络错误
	 * 
	 */
	public void netErr(int updataid, String message) {
	}

	/**
	 * 无网络情况下
	 * 
	 */
	public void netNull() {

	}

	private String message;

	public String getMessage() {
		return message;
	}

	private int errcode;

	public int getErrCode() {
		return errcode;
	}

	/**
	 * 数据无需升级的情况下
	 * 
	 */
	public void noUpdate() {

	}

	public final void start() {
		// If onPreExecute returns false, preFail is posted but the task is still queued. run then
		// skips loading, the network check and fetching.
		isCancel = !onPreExecute();
		if (isCancel) {
			postUI(new Runnable() {
				@Override
				public void run() {
					preFail();
				}
			});
		}
		mThreadPool.addNewTask(this);
	}

	public void preFail() {

	}

	/**
	 * 是否有可用网络
	 * 
	 * @return 有可用网络时为true
	 */
	public boolean hasNet() {
		// Returns false when context is null, when there is no active network, or when the lookup
		// throws.
		boolean isHasNet = false;
		if (null != context) {

			try {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					isHasNet = true;
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		return isHasNet;
	}
	
	

	public String getErrorString() {
		String url = "-";
		String netErr = "-";
		String timeOutErr = "-";
		// Output has the form url=..&status=..&ut=... For example, errorInfo {u, "404", "1200"}
		// with errMsg 7 gives url=u&status=404_7&ut=1200, and a null hull gives
		// url=-&status=-&ut=-.
		if (null != hull) {
			if (hull.getErrorInfo() != null) {
				String[] errorinfo = hull.getErrorInfo();
				if (errorinfo.length == 3) {
					timeOutErr = errorinfo[2];
					netErr = errorinfo[1];
					url = errorinfo[0];
				}
				// Empty entries and the literal "null" become "-". The status always gets a _code
				// suffix, which is "-" when the code is -1.
				if (TextUtils.isEmpty(netErr) || netErr.equals("null")) {
					netErr = "-";
				}
				if (TextUtils.isEmpty(timeOutErr)
						|| timeOutErr.equals("null")) {
					timeOutErr = "-";
				}
				if(hull.getErrMsg() != -1){
					netErr = netErr + "_"+ hull.getErrMsg();
				}else{
					netErr = netErr + "_"+ "-";
				}
				
			}

		}
		StringBuilder mStringBuilder = new StringBuilder();
		mStringBuilder.append("url=").append(url).append("&");
		mStringBuilder.append("status=").append(netErr).append("&");
		mStringBuilder.append("ut=").append(timeOutErr);

		return mStringBuilder.toString();
	}
	
	
	/**
	 * Uses the same format as above but takes the values as arguments; a null array gives
	 * url=-&status=-&ut=- with no code suffix.
	 */
	public String getErrorString(String[] errorinfo,int errCode) {
		String url = "-";
		String netErr = "-";
		String timeOutErr = "-";
		if (null != errorinfo) {
				if (errorinfo.length == 3) {
					timeOutErr = errorinfo[2];
					netErr = errorinfo[1];
					url = errorinfo[0];
				}
				if (TextUtils.isEmpty(netErr) || netErr.equals("null")) {
					netErr = "-";
				}
				if (TextUtils.isEmpty(timeOutErr)
						|| timeOutErr.equals("null")) {
					timeOutErr = "-";
				}
				if(errCode != -1){
					netErr = netErr + "_"+ errCode;
				}else{
					netErr = netErr + "_"+ "-";
				}
				
	
		}
		StringBuilder mStringBuilder = new StringBuilder();
		mStringBuilder.append("url=").append(url).append("&");
		mStringBuilder.append("status=").append(netErr).append("&");
		mStringBuilder.append("ut=").append(timeOutErr);

		return mStringBuilder.toString();
	}
}
