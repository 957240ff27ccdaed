package com.tv.topnews.activity;

/**
 * 科技
 */
public class FragmentSix extends BaseFragment {

	@Override
	public int getChildId() {
		return 4;
	}
}
