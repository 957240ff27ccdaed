package com.tv.www.httpapi.parse;

import com.tv.www.httpapi.bean.BaseBean;

/** The parser type that the request methods take. */
public abstract class MainParser<T extends BaseBean, D> extends BaseParser<T, D> {
}
