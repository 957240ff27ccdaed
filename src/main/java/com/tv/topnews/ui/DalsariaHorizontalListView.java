/*
 * Wraps an ItemViewForHorizontalListView and a separate cursor view in one RelativeLayout. The
 * inner view drives the cursor through OnCursorHideListener callbacks, which toggle the cursor's
 * visibility and record the bounds it should occupy. onLayout then moves the cursor to those
 * bounds after the normal layout pass. Most public setters forward to the inner view, and so do
 * pre-IME key events.
 */
package com.tv.topnews.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tv.topnews.R;
import com.tv.topnews.adapter.TvBaseAdapter;
import com.tv.topnews.utils.Axis;
import com.tv.topnews.utils.ViewCalculate;

/**
 * 自定义横向ListView，带游标
 */
public class DalsariaHorizontalListView extends RelativeLayout {

    /**
     * onLayout uses this tag to find the cursor among the children; init sets it on the cursor
     * view.
     */
    private final String CURSOR_TAG = "cursor";
    private View cursorView;
    /**
     * These are the cursor bounds in this layout's coordinates. cursorHide writes them and
     * onLayout applies them; all stay 0 until the first cursorHide call.
     */
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    private ItemViewForHorizontalListView itemView;
    public ItemViewForHorizontalListView getItemView() {
        return itemView;
    }

    public void setItemView(ItemViewForHorizontalListView itemView) {
        this.itemView = itemView;
    }
    private int cursorResId;
    // 判断是否需要游标
    private boolean isNeedCursor = true;

    public DalsariaHorizontalListView(Context context) {
        this(context, null, -1);
    }

    public DalsariaHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public DalsariaHorizontalListView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.DalsariaRelativeLayoutAsScroll);
        // The cursor drawable, or 0 when unset, must be read before init, which applies it as the
        // cursor background.
        cursorResId = array.getResourceId(R.styleable.DalsariaRelativeLayoutAsScroll_cursorDrawable, 0);
        init(context, attrs);
        array.recycle();

    }

    /**
     * The inner view is added first and the cursor second, so the cursor draws on top of the
     * items. The cursor starts GONE until the inner view reports a position.
     */
    private void init(Context context, AttributeSet attrs) {
        itemView = new ItemViewForHorizontalListView(context, attrs);
        itemView.setClipChildren(false);
        itemView.setClipToPadding(false);
        itemView.setTag("itemview");
        addView(itemView);
        cursorView = new View(context);
        cursorView.setBackgroundResource(cursorResId);
        cursorView.setTag(CURSOR_TAG);
        addView(cursorView);
        cursorView.setVisibility(View.GONE);
        // cursorShow sets the cursor GONE. cursorHide makes it visible when isNeedCursor is true
        // and stores its bounds for onLayout.
        itemView.setOnCursorHideListener(new ItemViewForHorizontalListView.OnCursorHideListener() {
            @Override
            public void cursorShow(int left, int top, int right, int bottom) {
                cursorView.setVisibility(View.GONE);
            }

            @Override
            public void cursorHide(int left, int top, int right, int bottom) {
                if (isNeedCursor) {
                    cursorView.setVisibility(View.VISIBLE);
                }
                // Left and right both shift left by a screen-scaled 35 units, so the width is
                // unchanged. On a display twice Constant.WIDTH wide, the shift is 70 px.
                mLeft = left - Axis.scaleX(35);
                mTop = top;
                mRight = right - Axis.scaleX(35);
                mBottom = bottom;
            }

            @Override
            public void overCursorHide() {
                cursorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void overCursorHideShow(boolean isShow) {
                // The cursor shows only when isNeedCursor also allows it. Otherwise, and whenever
                // isShow is false, it becomes INVISIBLE.
                if (isShow) {
                    if (isNeedCursor) {
                        cursorView.setVisibility(View.VISIBLE);
                    } else {
                        cursorView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    cursorView.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The inner view's result is returned as is; this layout's own handling runs only when the
        // inner view is absent.
        if (itemView != null) {
            return itemView.dispatchKeyEventPreIme(event);
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This overrides the position RelativeLayout gave the cursor, using the bounds last stored
        // by cursorHide. The loop stops at the first child with the cursor tag.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() != null && view.getTag().toString().equals(CURSOR_TAG)) {
                view.layout(mLeft, mTop, mRight, mBottom);
                break;
            }
        }
    }


    public void setEndLastWidth(int modifyWidth) {
        itemView.setEndLastWidth(modifyWidth);
    }

    public void setAdapter(TvBaseAdapter adapter) {
        itemView.setAdapter(adapter);
    }

    public void setOnItemClickListener(ItemViewForHorizontalListView.OnChildClickListener onItemClickListener) {
        itemView.setOnChildClickListener(onItemClickListener);
    }

    public void setOnItemSelectListener(ItemViewForHorizontalListView.OnChildSelectListener onChildSelectListener) {
        itemView.setOnChildSelectListener(onChildSelectListener);
    }

    public void setItemViewSize(int itemViewWidth, int itemViewHeight, int l, int t, int r, int b) {
        itemView.setItemViewSize(itemViewWidth, itemViewHeight, l, t, r, b);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding goes to the inner view only and super is not called, so this layout keeps no
        // padding of its own. The null check covers calls made before init has created the inner
        // view.
        if (itemView != null) {
            itemView.setPadding(left, top, right, bottom);
        }
    }

    public void setSize(int width, int height) {
        // Sizes this layout in design units scaled by Axis, with zero margins. Only existing
        // layout params are changed, so the call has no effect before the view has params.
        ViewCalculate.setViewSizeAndMargin(this, width, height, 0, 0, 0, 0);
    }

    public void setOnFocusOutListener(ItemViewForHorizontalListView.OnFocusOutListener onFocusOutListener) {
        itemView.setOnFocusOutListener(onFocusOutListener);
    }

    public void setOnScrollChangedListener(ItemViewForHorizontalListView.OnScrollChangedListener onScrollChangedListener) {
        itemView.setOnScrollChangedListener(onScrollChangedListener);
    }

    public void setScalable(boolean scalable) {
        itemView.setScalable(scalable);
    }

    public void setNeedCursor(boolean isNeedCursor) {
        // The flag is kept here for the listener callbacks and also passed to the inner view.
        this.isNeedCursor = isNeedCursor;
        itemView.setNeedOutsideCursor(isNeedCursor);
    }


}
