/*
 * Turns the headline response into a ListHeadNews of News items, one per element of the list
 * array. Each item gets a title, an image URL and up to two content lines taken from its info
 * array.
 */
package com.tv.topnews.parser;

import android.text.TextUtils;

import com.tv.topnews.bean.ListHeadNews;
import com.tv.topnews.bean.News;
import com.tv.www.httpapi.parse.SportParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListHeadNewsParser extends SportParser<ListHeadNews, String> {

    @Override
    public ListHeadNews parse(String data) throws Exception {
        List<News> mList = new ArrayList<News>();
        News mNews = null;
        ListHeadNews listHeadNews = new ListHeadNews();

        JSONObject jsonObject = null;

        // Empty input returns a ListHeadNews whose list was never set.
        if (!TextUtils.isEmpty(data)) {
            JSONObject jobject = new JSONObject(data);
            JSONArray jsonArray = jobject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                mNews = new News();
                jsonObject = jsonArray.getJSONObject(i);
                String newsTitle = jsonObject.getString("title");//标题
                mNews.setNewsTitle(newsTitle);
                String imgUrl = jsonObject.getString("pic1");//图片链接
                mNews.setImgUrl(imgUrl);
                // Only info arrays of one or two entries fill contents: one sets cont1, two set
                // cont1 and cont2, and zero or more than two leave both unset.
                JSONArray infoArray = jsonObject.getJSONArray("info");
                if (infoArray.length() != 0) {
                    if (infoArray.length() == 1) {
                        String cont1 = infoArray.getJSONObject(0).getString("title");//内容
                        mNews.setNewsCont1(cont1);
                    } else if (infoArray.length() == 2) {
                        String cont1 = infoArray.getJSONObject(0).getString("title");//内容
                        mNews.setNewsCont1(cont1);
                        String cont2 = infoArray.getJSONObject(1).getString("title");//内容
                        mNews.setNewsCont2(cont2);
                    }
                }
                // Each item is added even without content lines, so the output order and count
                // match the list array.
                mList.add(mNews);
            }
            listHeadNews.setList(mList);
        }

        return listHeadNews;
    }

}
