package com.tv.topnews.bean;

/**
 * One headline card: title, picture and up to two content lines.
 */
public class News {

    private String newsTitle;//标题
    private String imgUrl;//图片链接
    private String newsCont1;//内容
    private String newsCont2;//内容

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNewsCont1() {
        return newsCont1;
    }

    public void setNewsCont1(String newsCont1) {
        this.newsCont1 = newsCont1;
    }

    public String getNewsCont2() {
        return newsCont2;
    }

    public void setNewsCont2(String newsCont2) {
        this.newsCont2 = newsCont2;
    }
}
