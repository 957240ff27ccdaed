package com.tv.www.httpapi.impl;

import android.os.Bundle;

import com.tv.www.httpapi.bean.BaseBean;
import com.tv.www.httpapi.parse.BaseParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Http请求参数, with the query values in a Bundle. */
public class HttpParameter<T extends BaseBean, D> extends HttpBaseParameter<T, D, Bundle> {

  public HttpParameter(String url, Bundle request, int type, BaseParser<T, D> parser, int updataId) {
    super(url, request, type, parser, updataId);
  }

  /**
   * Gives "?k=v&k2=v2", UTF-8 URL-encoded, or "&k=v..." when the base URL already has a '?'. An
   * empty bundle gives an empty builder.
   */
  @Override
  public StringBuilder encodeUrl() {
    StringBuilder sb = new StringBuilder();
    Bundle params = getParams();
    for (String key : params.keySet()) {
      sb.append(sb.length() == 0 && !getBaseUrl().contains("?") ? '?' : '&');
      sb.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
          .append(URLEncoder.encode(String.valueOf(params.get(key)), StandardCharsets.UTF_8));
    }
    return sb;
  }

  /** Gives the bundle as the text of a JSON object. */
  @Override
  public StringBuilder encodeUrlJson() {
    Map<String, Object> map = new HashMap<String, Object>();
    Bundle params = getParams();
    for (String key : params.keySet()) {
      map.put(key, params.get(key));
    }
    return new StringBuilder(new JSONObject(map).toString());
  }
}
