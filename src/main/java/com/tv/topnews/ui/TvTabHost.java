package com.tv.topnews.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.topnews.utils.Axis;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页容器：上方一行标题，下方为页面区域，每页一个Fragment。
 * While the title row has focus, left/right switch pages and down enters the page's list; up
 * from the page returns to the title row.
 */
public class TvTabHost extends LinearLayout {

    public interface ScrollPageChangerListener {
        void onPageSelected(int num);
    }

    private final List<Fragment> mFragments = new ArrayList<Fragment>();
    private final List<String> mTitles = new ArrayList<String>();
    private FragmentManager mFragmentManager;
    private LinearLayout mTitleRow;
    private FrameLayout mPageContainer;
    private int mCurrentPage = -1;
    // Set when the current page should take focus but its view does not exist yet.
    private boolean mFocusPending;
    private ScrollPageChangerListener mOnPageChangeListener;

    public TvTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addPage(FragmentManager fragmentManager, Fragment fragment, String title) {
        mFragmentManager = fragmentManager;
        mFragments.add(fragment);
        mTitles.add(title);
    }

    public void buildLayout() {
        mTitleRow = new LinearLayout(getContext());
        mTitleRow.setFocusable(true);
        mTitleRow.setFocusableInTouchMode(true);
        mTitleRow.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        for (String title : mTitles) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            Axis.adaptionTextSize(tv, 36);
            mTitleRow.addView(tv, new LinearLayout.LayoutParams(Axis.scaleX(150), Axis.scaleY(90)));
        }
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(Axis.scaleX(60), Axis.scaleY(60), 0, 0);
        addView(mTitleRow, titleParams);

        mPageContainer = new FrameLayout(getContext()) {
            @Override
            public void onViewAdded(View child) {
                super.onViewAdded(child);
                if (mFocusPending && child == mFragments.get(mCurrentPage).getView()) {
                    mFocusPending = false;
                    child.requestFocus();
                }
            }
        };
        mPageContainer.setId(View.generateViewId());
        mPageContainer.setClipChildren(false);
        addView(mPageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnPageChangeListener(ScrollPageChangerListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Shows the page and moves the focus into it, once its view exists.
     */
    public void setCurrentPage(int page) {
        showPage(page);
        focusPage();
    }

    private void showPage(int page) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == page) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(mPageContainer.getId(), fragment);
                }
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commit();
        mFragmentManager.executePendingTransactions();
        mCurrentPage = page;
        for (int i = 0; i < mTitleRow.getChildCount(); i++) {
            TextView tv = (TextView) mTitleRow.getChildAt(i);
            tv.setTextColor(i == page ? Color.YELLOW : Color.WHITE);
            Axis.adaptionTextSize(tv, i == page ? 44 : 36);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(page);
        }
    }

    private void focusPage() {
        View view = mFragments.get(mCurrentPage).getView();
        if (view != null) {
            view.requestFocus();
        } else {
            mFocusPending = true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && mTitleRow != null) {
            int keyCode = event.getKeyCode();
            if (mTitleRow.isFocused()) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mCurrentPage > 0) {
                    showPage(mCurrentPage - 1);
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mCurrentPage < mFragments.size() - 1) {
                    showPage(mCurrentPage + 1);
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    focusPage();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && mPageContainer.hasFocus()) {
                return super.dispatchKeyEvent(event) || mTitleRow.requestFocus();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
