/*
 * Turns the ad display callbacks into one onAdOver result: a failure reports false, while
 * finishing, closing, termination, skipping or triggering report true.
 */
package com.tv.topnews.callback;

import android.util.Log;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

public abstract  class AdListener implements OnAdDisplayListener {
    @Override
    public void onDisplaying() {

    }

    @Override
    public void onFailed(Throwable throwable) {
        Log.d("AdListener", "-------------onFailed:", throwable);
        onAdOver(false);
    }

    @Override
    public void onFinished() {


        onAdOver(true);
     }

    @Override
    public void onClosed() {

        onAdOver(true);

    }

    @Override
    public void onTerminated() {
        onAdOver(true);
    }


    @Override
    public void onSkipped() {

        onAdOver(true);
    }

    @Override
    public void onTriggered() {
        onAdOver(true);
    }

    /**
     * Subclasses must implement this; it runs from each ending callback, and onDisplaying does not
     * call it.
     */
    public abstract void onAdOver(boolean success);
}
