/*
 * Carries the single show flag from the popup response, set by SwitchParser.
 */
package com.tv.topnews.bean;

import com.tv.www.httpapi.bean.BaseBean;

public class SwitchBean implements BaseBean {

    int show;

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
