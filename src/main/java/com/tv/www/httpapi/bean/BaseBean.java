package com.tv.www.httpapi.bean;

import java.io.Serializable;

/** Marker for the beans that parsers return and tasks deliver. */
public interface BaseBean extends Serializable {
}
