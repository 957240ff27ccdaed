package com.tv.topnews.activity;

/**
 * 娱乐
 */
public class FragmentFive extends BaseFragment {

	@Override
	public int getChildId() {
		return 3;
	}
}
