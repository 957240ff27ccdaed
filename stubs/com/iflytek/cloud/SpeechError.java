// Stand-in for iFlytek's com.iflytek.cloud.SpeechError: an error reported to SynthesizerListener.onCompleted.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("语音合成出错，错误码：" + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? "语音合成出错，错误码：" + errorCode : "语音合成出错";
    }
}
