// Stand-in for iFlytek's com.iflytek.cloud.InitListener: told once the synthesizer's engine is ready.
package com.iflytek.cloud;

public interface InitListener {
    /** code is ErrorCode.SUCCESS or an error code. */
    void onInit(int code);
}
