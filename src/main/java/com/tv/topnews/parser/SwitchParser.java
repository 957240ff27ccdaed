/*
 * Reads the show value from the popup response into a SwitchBean; optInt gives 0 when show is
 * missing or not a number.
 */
package com.tv.topnews.parser;

import com.tv.topnews.bean.SwitchBean;
import com.tv.www.httpapi.parse.SportParser;

import org.json.JSONObject;

public class SwitchParser extends SportParser<SwitchBean, String> {
    @Override
    public SwitchBean parse(String data) throws Exception {
        JSONObject status = new JSONObject(data);
        SwitchBean switchBean = new SwitchBean();
        switchBean.setShow(status.optInt("show"));
        return switchBean;
    }
}
