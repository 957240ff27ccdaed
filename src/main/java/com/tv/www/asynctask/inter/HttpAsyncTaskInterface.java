package com.tv.www.asynctask.inter;

import com.tv.www.httpapi.bean.BaseBean;
import com.tv.www.httpapi.bean.DataHull;

/** Callbacks of an HttpAsyncTask; only doInBackground runs on the worker thread. */
public interface HttpAsyncTaskInterface<T extends BaseBean> {

	/** @return false cancels the task (preFail is called instead) */
	boolean onPreExecute();

	/** Fetches the data on the worker thread; null reports netErr. */
	DataHull<T> doInBackground();

	/** Called with the hull's updataId and bean when the data type is 259. */
	void onPostExecute(int updataId, T result);
}
