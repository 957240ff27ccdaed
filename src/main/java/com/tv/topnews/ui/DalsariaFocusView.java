package com.tv.topnews.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tv.topnews.R;
import com.tv.topnews.bean.FocusItemNews;
import com.tv.topnews.callback.OnkeyCallback;
import com.tv.topnews.utils.Axis;

/**
 * 首页焦点图：一排卡片，左右键切换焦点卡片，确定键打开对应模块。
 * The cards sit in a RelativeLayout row as wide as all of them; this view scrolls over it.
 */
public class DalsariaFocusView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, FocusItemNews focusItemNews, int position);
    }

    private RelativeLayout mRow;
    private int mCardWidth;
    private int mFocusIndex = -1;
    private OnItemClickListener mOnItemClickListener;
    private OnkeyCallback mOnkeyCallback;

    public DalsariaFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        mRow = new RelativeLayout(context);
        addView(mRow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnkeyCallback(OnkeyCallback onkeyCallback) {
        mOnkeyCallback = onkeyCallback;
    }

    public void setAdapter(BaseAdapter adapter) {
        mRow.removeAllViews();
        mCardWidth = Axis.scaleX(680);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The adapter inflates the card against the fresh container and returns the card
            // with RelativeLayout params; each one is then shifted to its place in the row.
            View card = adapter.getView(i, null, new RelativeLayout(getContext()));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
            lp.leftMargin = i * mCardWidth;
            mRow.addView(card, lp);
        }
        mRow.getLayoutParams().width = count * mCardWidth;
        mRow.requestLayout();
        scrollTo(0, 0);
        setFocusIndex(0);
        requestFocus();
    }

    private void setFocusIndex(int index) {
        mFocusIndex = index;
        for (int i = 0; i < mRow.getChildCount(); i++) {
            View card = mRow.getChildAt(i);
            card.findViewById(R.id.rl_focus).setVisibility(i == index ? VISIBLE : GONE);
            card.findViewById(R.id.rl_unfocus).setVisibility(i == index ? GONE : VISIBLE);
        }
        // 保持焦点卡片在可见区域内
        int left = index * mCardWidth;
        int right = left + mCardWidth;
        if (left < getScrollX()) {
            scrollTo(left, 0);
        } else if (getWidth() > 0 && right > getScrollX() + getWidth()) {
            scrollTo(right - getWidth(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mFocusIndex > 0) {
                    setFocusIndex(mFocusIndex - 1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mFocusIndex < mRow.getChildCount() - 1) {
                    setFocusIndex(mFocusIndex + 1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                View card = mRow.getChildAt(mFocusIndex);
                if (card != null && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(card, null, mFocusIndex);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mOnkeyCallback != null) {
            mOnkeyCallback.onKeyUpCustom(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }
}
