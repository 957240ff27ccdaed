package com.tv.www.httpapi.parse;

import com.tv.www.httpapi.bean.BaseBean;

/** Passes the whole body text to parse; subclasses use String for D. */
public abstract class SportParser<T extends BaseBean, D> extends MainParser<T, D> {

    @SuppressWarnings("unchecked")
    @Override
    public T initialParse(String body) throws Exception {
        return parse((D) body);
    }
}
