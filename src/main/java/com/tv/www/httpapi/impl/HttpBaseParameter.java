/*
 * Bundles one HTTP request's pieces: base URL, parameter object P, method code, a parser from raw
 * data D to result T, an update id and an optional connection callback. Subclasses turn P into a
 * URL or JSON body through the two encode methods.
 */
package com.tv.www.httpapi.impl;

import com.tv.www.httpapi.bean.BaseBean;
import com.tv.www.httpapi.parse.BaseParser;

/** Http请求参数 */
public abstract class HttpBaseParameter<T extends BaseBean, D, P> {

  private String baseUrl;

  private P params;

  /**
   * The -1 default is always replaced by the constructor argument.
   */
  private int updataId = -1;

  private BaseParser<T, D> parser;

  private int type;

  /**
   * Not set by the constructor, so it stays null until setCallback is called.
   */
  private HttpParameterCallback callback;

  public HttpBaseParameter(String url, P request, int type, BaseParser<T, D> parser, int updataId) {
    this.baseUrl = url;
    this.params = request;
    this.type = type;
    this.parser = parser;
    this.updataId = updataId;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public void setBaseUrl(String url) {
    this.baseUrl = url;
  }

  public P getParams() {
    return params;
  }

  public void setParams(P request) {
    this.params = request;
  }

  public int getUpdataId() {
    return updataId;
  }

  public void setUpdataId(int updataId) {
    this.updataId = updataId;
  }

  public BaseParser<T, D> getParser() {
    return parser;
  }

  public void setParser(BaseParser<T, D> parser) {
    this.parser = parser;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public HttpParameterCallback getCallback() {
    return callback;
  }

  public void setCallback(HttpParameterCallback callback) {
    this.callback = callback;
  }

  public abstract StringBuilder encodeUrl();

  public abstract StringBuilder encodeUrlJson();

  /**
   * Method codes for the type field; neither the constructor nor setType checks values against
   * them.
   */
  public interface Type {

    int POST = 0x2001;

    int GET = 0x2002;

    int POSTJSON = 0x2003;
  }
}
