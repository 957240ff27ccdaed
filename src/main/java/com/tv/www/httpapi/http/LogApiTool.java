package com.tv.www.httpapi.http;

/** Holds the server's time-out, in seconds, for requests and for slow-request reports. */
public class LogApiTool {

    private static final LogApiTool INSTANCE = new LogApiTool();

    private double timeOutValue = 5.0;

    public static LogApiTool getInstance() {
        return INSTANCE;
    }

    public double getTimeOutValue() {
        return timeOutValue;
    }
}
