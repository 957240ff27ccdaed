/*
 * Builds the URL and body from an HttpBaseParameter, runs one blocking HttpURLConnection round
 * trip and turns the result into a DataHull. GET types append encodeUrl() to the base URL, while
 * POST and POSTJSON write the parameters as the body. The optional callback sees the connection
 * before sending and again after the status, and the parser turns a 2xx body into the bean.
 */
package com.tv.www.httpapi.impl;

import com.tv.www.httpapi.bean.BaseBean;
import com.tv.www.httpapi.bean.DataHull;
import com.tv.www.httpapi.http.LogApiTool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends one request and parses its body into a DataHull. */
public class HttpTool<T extends BaseBean> {

  /**
   * Data type 259 with the bean, 263 when the parser gave null, 260 for an I/O failure or a non-2xx
   * status and 261 when the parser threw. errorInfo is always {url, status, elapsed ms}.
   */
  public <D> DataHull<T> requsetData(HttpBaseParameter<T, D, ?> param) {
    DataHull<T> hull = new DataHull<T>();
    hull.setUpdataId(param.getUpdataId());
    int type = param.getType();
    boolean post = type == HttpBaseParameter.Type.POST || type == HttpBaseParameter.Type.POSTJSON;
    String url = post ? param.getBaseUrl() : param.getBaseUrl() + param.encodeUrl();
    int status = -1;
    long start = System.currentTimeMillis();
    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection) new URL(url).openConnection();
      // The time-out is stored in seconds, so 5.0 becomes 5000 ms, used once for connecting and
      // again for reading.
      int timeOut = (int) (LogApiTool.getInstance().getTimeOutValue() * 1000);
      conn.setConnectTimeout(timeOut);
      conn.setReadTimeout(timeOut);
      HttpParameterCallback callback = param.getCallback();
      if (callback != null) {
        callback.proRequest(conn);
      }
      if (post) {
        boolean json = type == HttpBaseParameter.Type.POSTJSON;
        StringBuilder body = json ? param.encodeUrlJson() : param.encodeUrl();
        // encodeUrl starts with '?' or '&', so dropping that character leaves a form body like
        // "a=1&b=2"; an empty builder is skipped because deleteCharAt(0) would throw on it.
        if (!json && body.length() > 0) {
          body.deleteCharAt(0);
        }
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type",
            json ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
          out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
      }
      status = conn.getResponseCode();
      if (callback != null) {
        callback.laterRequest(conn);
      }
      // Integer division groups statuses by hundreds: 204 passes, while 304 counts as a network
      // error and its body is not read.
      if (status / 100 != 2) {
        hull.setDataType(DataHull.DataType.NET_ERROR);
      } else {
        String body;
        try (InputStream in = conn.getInputStream()) {
          body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        T bean = param.getParser().initialParse(body);
        hull.setDataEntity(bean);
        hull.setDataType(bean != null ? DataHull.DataType.DATA_IS_INTEGRITY : DataHull.DataType.DATA_NULL);
      }
    } catch (IOException e) {
      e.printStackTrace();
      hull.setDataType(DataHull.DataType.NET_ERROR);
    } catch (Exception e) {
      e.printStackTrace();
      hull.setDataType(DataHull.DataType.PARSE_ERROR);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    int dataType = hull.getDataType();
    // On failure errMsg takes the status, which stays -1 when none arrived, as on a connect
    // time-out.
    if (dataType == DataHull.DataType.NET_ERROR || dataType == DataHull.DataType.PARSE_ERROR) {
      hull.setErrMsg(status);
    }
    hull.setErrorInfo(new String[] {url, String.valueOf(status),
        String.valueOf(System.currentTimeMillis() - start)});
    return hull;
  }
}
