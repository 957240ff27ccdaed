package com.tv.topnews.bean;

import com.tv.www.httpapi.bean.BaseBean;

import java.util.List;

public class ListHeadNews implements BaseBean {

    private List<News> list;

    public List<News> getList() {
        return list;
    }

    public void setList(List<News> list) {
        this.list = list;
    }
}
