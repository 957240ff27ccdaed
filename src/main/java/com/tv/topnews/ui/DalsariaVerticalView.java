package com.tv.topnews.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * 文章详情容器：自身持有焦点，上下键逐项滚动内部的ListView，确定键点击当前项。
 * Left and right are left to the activity.
 */
public class DalsariaVerticalView extends RelativeLayout {

    public DalsariaVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * The first ListView among the first child's children.
     */
    private ListView findListView() {
        ViewGroup group = (ViewGroup) getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The selected position, or the first visible one when nothing is selected (touch mode).
     */
    private int currentPosition(ListView list) {
        int position = list.getSelectedItemPosition();
        return position != AdapterView.INVALID_POSITION ? position : list.getFirstVisiblePosition();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ListView list = findListView();
        int count = list == null ? 0 : list.getCount();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (count > 0) {
                    int position = currentPosition(list) + (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1);
                    list.setSelection(Math.max(0, Math.min(count - 1, position)));
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // 点击当前项：开始、暂停或继续朗读
                if (count > 0) {
                    int position = currentPosition(list);
                    list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()),
                            position, list.getItemIdAtPosition(position));
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
