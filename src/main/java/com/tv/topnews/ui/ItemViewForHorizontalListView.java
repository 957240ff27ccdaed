package com.tv.topnews.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tv.topnews.adapter.TvBaseAdapter;
import com.tv.topnews.callback.OnkeyCallback;
import com.tv.topnews.utils.Axis;

/**
 * 横向列表的内容行：把适配器的视图排成一行，左右键移动选中项并滚动，确定键点击。
 * The row holds the focus itself; the selected item is only marked selected.
 */
public class ItemViewForHorizontalListView extends ViewGroup {

    public interface OnChildClickListener {
        void onChildClick(View v, int position);
    }

    public interface OnChildSelectListener {
        void onChildSelect(View view, int position);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y);
    }

    public interface OnFocusOutListener {
        void onFocusOut(int keyCode);
    }

    public interface OnCursorHideListener {
        void cursorShow(int left, int top, int right, int bottom);

        void cursorHide(int left, int top, int right, int bottom);

        void overCursorHide();

        void overCursorHideShow(boolean isShow);
    }

    private TvBaseAdapter mAdapter;
    private int mSelected = -1;
    // Item size and margins, already scaled from the 1920x1080 design.
    private int mItemWidth;
    private int mItemHeight;
    private int mMarginLeft;
    private int mMarginTop;
    private int mMarginRight;
    private int mMarginBottom;
    private int mEndLastWidth;
    private boolean mScalable;
    private boolean mNeedOutsideCursor = true;

    private OnChildClickListener mOnChildClickListener;
    private OnChildSelectListener mOnChildSelectListener;
    private OnScrollChangedListener mOnScrollChangedListener;
    private OnFocusOutListener mOnFocusOutListener;
    private OnCursorHideListener mOnCursorHideListener;
    private OnkeyCallback mOnkeyCallback;

    public ItemViewForHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setAdapter(TvBaseAdapter adapter) {
        mAdapter = adapter;
        DataSetObservable observable = new DataSetObservable();
        observable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refresh();
            }
        });
        adapter.registerDataSetObserver(observable);
        removeAllViews();
        mSelected = -1;
        scrollTo(0, 0);
        refresh();
    }

    /**
     * Rebinds the existing item views, adds views for new items and drops surplus ones.
     */
    private void refresh() {
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = getChildAt(i);
            View view = mAdapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
        }
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        if (mSelected >= count) {
            mSelected = -1;
        }
        for (int i = 0; i < count; i++) {
            setItemSelected(getChildAt(i), i == mSelected);
        }
        requestLayout();
        invalidate();
        if (mSelected < 0 && count > 0) {
            select(0);
        }
    }

    private void select(int position) {
        if (mSelected >= 0) {
            setItemSelected(getChildAt(mSelected), false);
        }
        mSelected = position;
        View view = getChildAt(position);
        setItemSelected(view, true);
        scrollToSelection();
        moveCursor();
        if (mOnChildSelectListener != null) {
            mOnChildSelectListener.onChildSelect(view, position);
        }
    }

    private void setItemSelected(View view, boolean selected) {
        view.setSelected(selected);
        float scale = selected && mScalable ? 1.1f : 1f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private int itemLeft(int position) {
        return getPaddingLeft() + mMarginLeft + position * (mMarginLeft + mItemWidth + mMarginRight);
    }

    private int itemTop() {
        return getPaddingTop() + mMarginTop;
    }

    private int contentWidth() {
        return itemLeft(getChildCount()) - mMarginLeft + mEndLastWidth + getPaddingRight();
    }

    private void scrollToSelection() {
        // The selected item and its margins stay inside the visible width; the last one also
        // brings the room after it into view.
        int left = itemLeft(mSelected) - mMarginLeft - getPaddingLeft();
        int right = itemLeft(mSelected) + mItemWidth + mMarginRight + getPaddingRight()
                + (mSelected == getChildCount() - 1 ? mEndLastWidth : 0);
        int x = getScrollX();
        if (left < x) {
            x = left;
        } else if (right > x + getWidth()) {
            x = right - getWidth();
        }
        if (getWidth() > 0 && x != getScrollX()) {
            scrollTo(x, 0);
        }
    }

    /**
     * Reports the selected item's bounds in the parent's coordinates, then has the parent lay
     * out again so it places its cursor there.
     */
    private void moveCursor() {
        if (mSelected < 0 || mOnCursorHideListener == null || !hasFocus()) {
            return;
        }
        int left = itemLeft(mSelected) - getScrollX() + getLeft();
        int top = itemTop() + getTop();
        if (mNeedOutsideCursor) {
            mOnCursorHideListener.cursorHide(left, top, left + mItemWidth, top + mItemHeight);
        } else {
            mOnCursorHideListener.cursorShow(left, top, left + mItemWidth, top + mItemHeight);
        }
        if (getParent() != null) {
            getParent().requestLayout();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            moveCursor();
        } else if (mOnCursorHideListener != null) {
            mOnCursorHideListener.overCursorHideShow(false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (mOnkeyCallback != null) {
                mOnkeyCallback.onKeyUpCustom(keyCode, event);
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mSelected > 0) {
                select(mSelected - 1);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mSelected < getChildCount() - 1) {
                select(mSelected + 1);
                return true;
            }
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && mSelected >= 0) {
                if (mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(getChildAt(mSelected), mSelected);
                }
                return true;
            }
            // Up and down, and left/right past either end, leave the row and stay unconsumed.
            if (mOnFocusOutListener != null && keyCode >= KeyEvent.KEYCODE_DPAD_UP
                    && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT) {
                mOnFocusOutListener.onFocusOut(keyCode);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSpec = MeasureSpec.makeMeasureSpec(mItemWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        int height = itemTop() + mItemHeight + mMarginBottom + getPaddingBottom();
        setMeasuredDimension(resolveSize(contentWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = itemTop();
        for (int i = 0; i < getChildCount(); i++) {
            int left = itemLeft(i);
            getChildAt(i).layout(left, top, left + mItemWidth, top + mItemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t);
        }
    }

    /**
     * Sizes are in 1920x1080 design units.
     */
    public void setItemViewSize(int itemViewWidth, int itemViewHeight, int l, int t, int r, int b) {
        mItemWidth = Axis.scaleX(itemViewWidth);
        mItemHeight = Axis.scaleY(itemViewHeight);
        mMarginLeft = Axis.scaleX(l);
        mMarginTop = Axis.scaleY(t);
        mMarginRight = Axis.scaleX(r);
        mMarginBottom = Axis.scaleY(b);
        requestLayout();
    }

    /**
     * The padding is in 1920x1080 design units.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(Axis.scaleX(left), Axis.scaleY(top), Axis.scaleX(right), Axis.scaleY(bottom));
    }

    public void setEndLastWidth(int modifyWidth) {
        mEndLastWidth = Axis.scaleX(modifyWidth);
    }

    public void setScalable(boolean scalable) {
        mScalable = scalable;
    }

    public void setNeedOutsideCursor(boolean needOutsideCursor) {
        mNeedOutsideCursor = needOutsideCursor;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        mOnChildClickListener = onChildClickListener;
    }

    public void setOnChildSelectListener(OnChildSelectListener onChildSelectListener) {
        mOnChildSelectListener = onChildSelectListener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

    public void setOnFocusOutListener(OnFocusOutListener onFocusOutListener) {
        mOnFocusOutListener = onFocusOutListener;
    }

    public void setOnCursorHideListener(OnCursorHideListener onCursorHideListener) {
        mOnCursorHideListener = onCursorHideListener;
    }

    public void setOnkeyCallback(OnkeyCallback onkeyCallback) {
        mOnkeyCallback = onkeyCallback;
    }
}
