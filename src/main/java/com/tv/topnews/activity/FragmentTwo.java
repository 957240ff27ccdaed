package com.tv.topnews.activity;

/**
 * 本地
 */
public class FragmentTwo extends BaseFragment {

	@Override
	public int getChildId() {
		return 7;
	}
}
