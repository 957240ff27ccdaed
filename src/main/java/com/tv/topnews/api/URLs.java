/*
 * Holds the endpoint addresses as constants; most are the shared host path plus a resource name.
 */
package com.tv.topnews.api;

import java.io.Serializable;

public class URLs implements Serializable {

    public static final String HOST = "api.newsapp.example/news";
    public static final String TEST_HOST = "www.newsapp.example";
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    private static final String URL_SPLITTER = "/";

    private static final String GetHost(){
        return HOST;
    }

    /**
     * This is computed once at class load from HTTP, GetHost() and a slash, so changing HOST moves
     * every derived endpoint. For example, appending indexlist gives the list endpoint.
     */
    private static final String URL_API_HOST = HTTP + GetHost() + URL_SPLITTER;
    public static final String URL_API_TUIJIAN = URL_API_HOST + "indexlist";//推荐
    public static final String URL_API_HEADNEWS = URL_API_HOST + "indextop";//头条
    public static final String URL_API_DETAILNEWS = URL_API_HOST + "indexdetail";//详情
    /**
     * Written out in full, but it equals URL_API_HOST plus showpop.
     */
    public static final String URL_API_SHOWPOP = "http://api.newsapp.example/news/showpop";//弹窗
    /**
     * Both location URLs point to outside IP-location services rather than HOST.
     */
    public static final String URL_API_LOCATION = "http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE";//定位
    public static final String URL_API_LOCATION_Taobao = "http://ip.taobao.com/service/getIpInfo2.php?ip=myip&qq-pf-to=pcqq.c2c";//定位
    public static final String URL_API_MSGNEWS = URL_API_HOST + "tnews";//滚动消息
}
