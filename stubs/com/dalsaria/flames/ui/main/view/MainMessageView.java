// Stand-in for the maker's message-centre SDK (com.dalsaria.flames): the home screen's message entry,
// showing "消息 N"; with messages it uses the message width and backgrounds, without them the centre ones,
// the focus background while it has focus.
package com.dalsaria.flames.ui.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;

public class MainMessageView extends TextView {
    private int messageWidth, centerWidth, messageFocus, messageNormal, centerFocus, centerNormal;
    private int count;

    public MainMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessageWidth(int width) {
        messageWidth = width;
        refresh();
    }

    public void setCenterWidth(int width) {
        centerWidth = width;
        refresh();
    }

    public void setMessageFocus(int resId) {
        messageFocus = resId;
        refresh();
    }

    public void setMessageNormal(int resId) {
        messageNormal = resId;
        refresh();
    }

    public void setCenterFocus(int resId) {
        centerFocus = resId;
        refresh();
    }

    public void setCenterNormal(int resId) {
        centerNormal = resId;
        refresh();
    }

    public void setMessageData(ALLMessagePageData data) {
        count = data.getCount();
        setText("消息 " + count);
        refresh();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        refresh();
    }

    private void refresh() {
        boolean hasMessages = count > 0;
        int background = hasMessages ? (isFocused() ? messageFocus : messageNormal) : (isFocused() ? centerFocus : centerNormal);
        if (background != 0) {
            setBackgroundResource(background);
        }
        int width = hasMessages ? messageWidth : centerWidth;
        if (width > 0) {
            setWidth(width);
        }
    }
}
