package com.tv.topnews.activity;

/**
 * 军事
 */
public class FragmentEight extends BaseFragment {

	@Override
	public int getChildId() {
		return 6;
	}
}
