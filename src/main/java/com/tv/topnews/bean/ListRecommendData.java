package com.tv.topnews.bean;

import com.tv.www.httpapi.bean.BaseBean;

import java.util.List;

public class ListRecommendData implements BaseBean {

    private List<RecommendData> list;
    private int count;//总条数

    public List<RecommendData> getList() {
        return list;
    }

    public void setList(List<RecommendData> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
