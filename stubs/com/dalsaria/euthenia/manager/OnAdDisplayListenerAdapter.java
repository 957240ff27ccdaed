// Stand-in for the maker's ad SDK (com.dalsaria.euthenia): an OnAdDisplayListener that ignores everything.
package com.dalsaria.euthenia.manager;

public class OnAdDisplayListenerAdapter implements OnAdDisplayListener {
    @Override
    public void onFetch() {
    }

    @Override
    public void onDisplaying() {
    }

    @Override
    public void onFailed(Throwable throwable) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onTerminated() {
    }

    @Override
    public void onSkipped() {
    }

    @Override
    public void onTriggered() {
    }
}
