/*
 * Builds GET requests for the news backend and runs them. Each public method packs its query
 * parameters into a Bundle, then wraps the Bundle, the base URL and the caller's parser in an
 * HttpParameter. It passes that to request, which hands it to a new HttpTool and returns the
 * DataHull it produces. The parser's type T fixes the result type, so the same helper serves the
 * list, headline, detail, city and popup calls.
 */
package com.tv.topnews.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.tv.topnews.utils.LogUtil;
import com.tv.topnews.utils.SPUtils;
import com.tv.www.httpapi.bean.BaseBean;
import com.tv.www.httpapi.bean.DataHull;
import com.tv.www.httpapi.impl.HttpBaseParameter;
import com.tv.www.httpapi.impl.HttpParameter;
import com.tv.www.httpapi.impl.HttpTool;
import com.tv.www.httpapi.parse.MainParser;

public class HttpApi {

    public static <T extends BaseBean, D> DataHull<T> requestRecommendData(MainParser<T, D> parser, String baseUrl, String topid, String page, String city, String ver) {
        // No value is checked here: unlike requestFristData, an empty or null city is still put
        // into the Bundle alongside topid, page and version.
        Bundle b = new Bundle();
        b.putString("topid", topid);
        b.putString("page", page);
        b.putString("city", city);
        b.putString("version", ver);

        HttpParameter<T, D> parameter = new HttpParameter<T, D>(baseUrl, b, HttpBaseParameter.Type.GET, parser, 0);
        LogUtil.d("second request url = " + baseUrl + parameter.encodeUrl());
        return request(parameter);
    }

    public static <T extends BaseBean, D> DataHull<T> request(HttpBaseParameter<T, D, ?> param) {
        // A fresh HttpTool is made for each call, so requests share no tool state.
        HttpTool<T> mTool = new HttpTool<T>();
        return mTool.requsetData(param);
    }

    /**
     * 获取详情页面
     */
    public static <T extends BaseBean, D> DataHull<T> requestData(MainParser<T, D> parser, String baseUrl, String id, String isGet) {
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("flag", isGet);
        HttpParameter<T, D> parameter = new HttpParameter<T, D>(baseUrl, b, HttpBaseParameter.Type.GET, parser, 0);
        LogUtil.d("third request url = " + baseUrl + parameter.encodeUrl());
        return request(parameter);
    }

    /**
     * 获取头条页面
     */
    public static <T extends BaseBean, D> DataHull<T> requestFristData(MainParser<T, D> parser, String baseUrl, String versionCode) {
        Bundle b = new Bundle();
        b.putString("version", versionCode);
        // The saved city is added only when it is non-empty, so a first launch with no stored city
        // sends just the version.
        if (!TextUtils.isEmpty((String) SPUtils.get("city", ""))){
            b.putString("city", (String) SPUtils.get("city", ""));
        }
        HttpParameter<T, D> parameter = new HttpParameter<T, D>(baseUrl, b, HttpBaseParameter.Type.GET, parser, 0);
        LogUtil.d("first request url = " + baseUrl + parameter.encodeUrl());
        return request(parameter);
    }

    /**
     * 获取城市信息
     */
    public static <T extends BaseBean, D> DataHull<T> requestData(MainParser<T, D> parser, String baseUrl) {
        Bundle b = new Bundle();
        // With an empty Bundle, the base URL alone defines this request.
        HttpParameter<T, D> parameter = new HttpParameter<T, D>(baseUrl, b, HttpBaseParameter.Type.GET, parser, 0);
        LogUtil.d("location request url = " + baseUrl + parameter.encodeUrl());
        return request(parameter);
    }

    /**
     * 获取弹窗
     */
    public static <T extends BaseBean, D> DataHull<T> requestSwithData(MainParser<T, D> parser, String baseUrl) {
        Bundle b = new Bundle();
        // This works like the city request but does not log the URL.
        HttpParameter<T, D> parameter = new HttpParameter<T, D>(baseUrl, b, HttpBaseParameter.Type.GET, parser, 0);
        return request(parameter);
    }
}
