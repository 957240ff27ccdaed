/*
 * Turns the recommendation response into a ListRecommendData holding a total count and one
 * RecommendData per element of the list array, copying nine string fields from each element.
 */
package com.tv.topnews.parser;

import android.text.TextUtils;

import com.tv.topnews.bean.ListRecommendData;
import com.tv.topnews.bean.RecommendData;
import com.tv.www.httpapi.parse.SportParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListRecommendParser extends SportParser<ListRecommendData, String> {

    @Override
    public ListRecommendData parse(String data) throws Exception {
        ListRecommendData listRecommendData = null;
        // Empty or null input returns null rather than an empty object, so callers must check for
        // null.
        if (TextUtils.isEmpty(data)) {

        } else {
            listRecommendData = new ListRecommendData();
            List<RecommendData> mList = new ArrayList<RecommendData>();
            RecommendData recommendData;
            // The list is attached before filling, so items added below appear in the result
            // without another set call.
            listRecommendData.setList(mList);
            JSONObject jObject = new JSONObject(data);
            JSONArray arraylist = jObject.getJSONArray("list");
            // allnum is read from the top level, not from the items. For example, "35" gives count
            // 35, an empty string gives 0, and non-numeric text throws NumberFormatException out
            // of parse.
            String allnum = jObject.getString("allnum");
            if (TextUtils.isEmpty(allnum)) {
                listRecommendData.setCount(0);
            } else {
                listRecommendData.setCount(Integer.valueOf(allnum));
            }
            for (int i = 0; i < arraylist.length(); i++) {
                recommendData = new RecommendData();
                // The cast expects every list element to be a JSON object; any other value throws
                // ClassCastException.
                JSONObject jsonObject = (JSONObject) arraylist.get(i);
                String title = jsonObject.getString("title");//标题
                recommendData.setTitle(title);
                String desc = jsonObject.getString("desc");//描述
                recommendData.setDesc(desc);
                String key = jsonObject.getString("key");//关键字
                recommendData.setKey(key);
                String img = jsonObject.getString("img");//图片
                recommendData.setImg(img);
                String type = jsonObject.getString("type");//类型
                recommendData.setType(type);
                String time = jsonObject.getString("time");//时间
                recommendData.setTime(time);
                String id = jsonObject.getString("id");//新闻id
                recommendData.setId(id);
                String source = jsonObject.getString("source");//来源
                recommendData.setSource(source);
                String cate_id = jsonObject.getString("cate_id");//分类id
                recommendData.setCate_id(cate_id);
                mList.add(recommendData);
            }
        }
        return listRecommendData;
    }
}
