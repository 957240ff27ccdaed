/*
 * Turns the detail response JSON into a DetailNews. It reads the object under list and copies each
 * string field into the bean only when non-empty, so absent content leaves that bean field null.
 * The idstr value is split on commas into the related-id list.
 */
package com.tv.topnews.parser;

import android.text.TextUtils;

import com.tv.topnews.bean.DetailNews;
import com.tv.topnews.utils.LogUtil;
import com.tv.www.httpapi.parse.SportParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class DetailNewsParser extends SportParser<DetailNews, String> {

    @Override
    public DetailNews parse(String data) throws Exception {
        LogUtil.d("parser", "DetailNewsParser data = " + data);

        DetailNews detailNews = new DetailNews();
        JSONObject jObject = new JSONObject(data);
        // getJSONObject throws JSONException when list is missing or not an object, so parse fails
        // rather than returning an empty bean.
        JSONObject jsonObject = jObject.getJSONObject("list");
        if (jsonObject != null) {
            // Each getString call throws when its key is absent, so the response must carry all
            // nine keys even if some values are empty.
            String imgUrl = jsonObject.getString("img");
            if (!TextUtils.isEmpty(imgUrl)) {
                detailNews.setNewsPicUrl(imgUrl);
            }
            String source = jsonObject.getString("source");
            if (!TextUtils.isEmpty(source)) {
                detailNews.setNewsDetailSource(source);
            }
            String time = jsonObject.getString("time");
            if (!TextUtils.isEmpty(time)) {
                detailNews.setNewsTime(time);
            }
            String title = jsonObject.getString("title");
            if (!TextUtils.isEmpty(title)) {
                detailNews.setNewsDetailTitle(title);
            }
            String type = jsonObject.getString("type");
            if (!TextUtils.isEmpty(type)) {
                detailNews.setNewsType(type);
            }
            String contentDetail = jsonObject.getString("content");
            if (!TextUtils.isEmpty(contentDetail)) {
                detailNews.setNewsDetailContent(contentDetail);
            }

            String newsText = jsonObject.getString("text");
            if (!TextUtils.isEmpty(newsText)) {
                detailNews.setNewsText(newsText);
            }
            String sourceHtml = jsonObject.getString("content_html");
            if (!TextUtils.isEmpty(sourceHtml)) {
                detailNews.setNewsSourceHtml(sourceHtml);
            }
            String idlist = jsonObject.getString("idstr");
            if (!TextUtils.isEmpty(idlist)) {
                // For example, "101,102,103" gives three entries; split drops trailing empty
                // strings, so "101," gives one.
                String[] idlistList = idlist.split(",");
                ArrayList<String> newsIdList = new ArrayList<String>();
                for (int i = 0; i < idlistList.length; i++) {
                    newsIdList.add(idlistList[i]);
                }
                detailNews.setNewsIdList(newsIdList);
            }
        }
        return detailNews;
    }

}
