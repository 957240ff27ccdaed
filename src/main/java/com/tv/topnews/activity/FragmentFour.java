package com.tv.topnews.activity;

/**
 * 体育
 */
public class FragmentFour extends BaseFragment {

	@Override
	public int getChildId() {
		return 2;
	}
}
