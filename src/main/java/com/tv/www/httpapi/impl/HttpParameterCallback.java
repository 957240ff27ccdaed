/*
 * Callback that receives the request's HttpURLConnection through two hooks.
 */
package com.tv.www.httpapi.impl;

import java.net.HttpURLConnection;

public interface HttpParameterCallback {

  void laterRequest(HttpURLConnection urlConnection);

  void proRequest(HttpURLConnection urlConnection);
}
