// Stand-in for iFlytek's com.iflytek.cloud.ErrorCode: the result codes the app checks.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** The speech engine is missing or not ready. */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 20001;

    private ErrorCode() {
    }
}
