package com.tv.topnews.activity;

/**
 * 头条
 */
public class FragmentOne extends BaseFragment {

	@Override
	public int getChildId() {
		return 1;
	}
}
