/*
 * Declares one key-up handler taking the key code and its KeyEvent.
 */
package com.tv.topnews.callback;

import android.view.KeyEvent;

public interface OnkeyCallback {
    /**
     * 请在onKeyUp将此方法替换
     */
    public void onKeyUpCustom(int keyCode, KeyEvent event);
}
