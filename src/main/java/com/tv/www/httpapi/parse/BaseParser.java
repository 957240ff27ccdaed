package com.tv.www.httpapi.parse;

import com.tv.www.httpapi.bean.BaseBean;

/** Turns a response body into a bean; null means the body held no data. */
public abstract class BaseParser<T extends BaseBean, D> {

    /** HttpTool hands the whole UTF-8 body here. */
    public abstract T initialParse(String body) throws Exception;

    public abstract T parse(D data) throws Exception;
}
