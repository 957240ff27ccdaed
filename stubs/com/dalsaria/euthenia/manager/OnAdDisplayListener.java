// Stand-in for the maker's ad SDK (com.dalsaria.euthenia): what an ad container reports while it shows an ad.
package com.dalsaria.euthenia.manager;

public interface OnAdDisplayListener {
    /** The ad has been fetched (never called here: no ad is ever served). */
    void onFetch();

    void onDisplaying();

    /** No ad could be shown. */
    void onFailed(Throwable throwable);

    void onFinished();

    void onClosed();

    void onTerminated();

    void onSkipped();

    void onTriggered();
}
