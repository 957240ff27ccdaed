/*
 * Maps a JSON response string straight onto AddressInfo with Gson, matching field names to JSON
 * keys.
 */
package com.tv.topnews.parser;

import com.google.gson.Gson;
import com.tv.topnews.bean.AddressInfo;
import com.tv.www.httpapi.parse.SportParser;

public class AddressInfoParser extends SportParser<AddressInfo, String> {
    @Override
    public AddressInfo parse(String str) throws Exception {
        Gson gson = new Gson();
        return gson.fromJson(str, AddressInfo.class);
    }
}
