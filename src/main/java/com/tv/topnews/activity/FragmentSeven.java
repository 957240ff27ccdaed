package com.tv.topnews.activity;

/**
 * 财经
 */
public class FragmentSeven extends BaseFragment {

	@Override
	public int getChildId() {
		return 5;
	}
}
