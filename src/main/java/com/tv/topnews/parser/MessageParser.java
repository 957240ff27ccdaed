/*
 * Turns the response into a Message whose data list holds one DataEntity per element of the data
 * array, each with an id, image URL and title.
 */
package com.tv.topnews.parser;

import com.tv.topnews.bean.Message;
import com.tv.topnews.utils.LogUtil;
import com.tv.www.httpapi.parse.SportParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageParser extends SportParser<Message, String> {

    @Override
    public Message parse(String data) throws Exception {
        Message mMessage = new Message();
        List<Message.DataEntity> mList = new ArrayList<Message.DataEntity>();
        Message.DataEntity dataEntity = null;
        LogUtil.d("MessageParser data = " + data);

        JSONObject jsonObject = null;


        // Unlike the list parsers, this has no empty-input check. Empty or malformed data throws
        // JSONException, as does a missing data key or any missing id, img or title.
        JSONObject jobject = new JSONObject(data);
        JSONArray jsonArray = jobject.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            dataEntity = new Message.DataEntity();
            jsonObject = jsonArray.getJSONObject(i);
            String id = jsonObject.getString("id");
            dataEntity.setId(id);
            String imgUrl = jsonObject.getString("img");//图片链接
            dataEntity.setImg(imgUrl);
            String newsTitle = jsonObject.getString("title");//标题
            dataEntity.setTitle(newsTitle);
            mList.add(dataEntity);
        }
        mMessage.setData(mList);
        return mMessage;
    }
}
