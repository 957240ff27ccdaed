/*
 * Holds one news article's detail as filled by DetailNewsParser: title, source, text, time, type,
 * image URL, HTML form and a list of related news ids. It is a plain bean with a getter and setter
 * per field and no logic, so any field the parser skips stays null, or 0 for the id.
 */
package com.tv.topnews.bean;

import com.tv.www.httpapi.bean.BaseBean;

import java.util.ArrayList;

public class DetailNews implements BaseBean {

    /**
     * DetailNewsParser never sets this, so parsed objects keep the default 0.
     */
    private int newsid;//新闻id
    private String newsDetailTitle;//内容标题
    private String newsDetailSource;//内容来源
    private String newsDetailContent;//内容
    private String newsType;//内容类型
    private String newsPicUrl;//内容图片
    private String newsTime;//新闻时间
    private String newsText;//新闻带图片文字
    /**
     * Filled from the comma-separated idstr value, so "12,34" becomes ["12", "34"]; it stays null
     * when idstr is empty.
     */
    private ArrayList<String> newsIdList;//新闻id列表
    private String newsSourceHtml;//新闻添加html

    public ArrayList<String> getNewsIdList() {
        return newsIdList;
    }

    /**
     * Keeps the given list reference itself, so the caller's later changes to that list show here.
     */
    public void setNewsIdList(ArrayList<String> newsIdList) {
        this.newsIdList = newsIdList;
    }

    public String getNewsSourceHtml() {
        return newsSourceHtml;
    }

    public void setNewsSourceHtml(String newsSourceHtml) {
        this.newsSourceHtml = newsSourceHtml;
    }

    public String getNewsText() {
        return newsText;
    }

    public void setNewsText(String newsText) {
        this.newsText = newsText;
    }

    public int getNewsid() {
        return newsid;
    }

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }

    public String getNewsDetailTitle() {
        return newsDetailTitle;
    }

    public void setNewsDetailTitle(String newsDetailTitle) {
        this.newsDetailTitle = newsDetailTitle;
    }

    public String getNewsDetailSource() {
        return newsDetailSource;
    }

    public void setNewsDetailSource(String newsDetailSource) {
        this.newsDetailSource = newsDetailSource;
    }

    public String getNewsDetailContent() {
        return newsDetailContent;
    }

    public void setNewsDetailContent(String newsDetailContent) {
        this.newsDetailContent = newsDetailContent;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getNewsPicUrl() {
        return newsPicUrl;
    }

    public void setNewsPicUrl(String newsPicUrl) {
        this.newsPicUrl = newsPicUrl;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    /**
     * Leaves out newsIdList and newsSourceHtml, so log output does not include the id list or the
     * HTML body.
     */
    @Override
    public String toString() {
        return "DetailNews [newsid=" + newsid + ", newsDetailTitle="
                + newsDetailTitle + ", newsDetailSource=" + newsDetailSource
                + ", newsDetailContent=" + newsDetailContent + ", newsType="
                + newsType + ", newsPicUrl=" + newsPicUrl + ", newsTime="
                + newsTime + ", newsText=" + newsText + "]";
    }

}
