package com.tv.topnews.activity;

/**
 * 专题
 */
public class FragmentThree extends BaseFragment {

	@Override
	public int getChildId() {
		return 8;
	}
}
