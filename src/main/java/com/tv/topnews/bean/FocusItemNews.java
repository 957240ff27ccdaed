package com.tv.topnews.bean;

import com.tv.www.httpapi.bean.BaseBean;

public class FocusItemNews implements BaseBean {
}
