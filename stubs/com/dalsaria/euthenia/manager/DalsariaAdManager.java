// Stand-in for the maker's ad SDK (com.dalsaria.euthenia): there is no ad server, so no ad is ever
// served; every container's open() reports onFailed on the main thread.
package com.dalsaria.euthenia.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.dalsaria.euthenia.ui.IAdContainer;

public class DalsariaAdManager {
    private static final DalsariaAdManager INSTANCE = new DalsariaAdManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Containers opened and not yet reported. */
    private int showing;

    public static DalsariaAdManager getInstance() {
        return INSTANCE;
    }

    public IAdContainer createSplashAdContainer(Activity activity) {
        return new Container();
    }

    public IAdContainer createExitAdContainer(Activity activity) {
        return new Container();
    }

    /** Whether the key event should open the exit ad: the Back key going down. */
    public boolean isNeedShow(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    public boolean isExitOrSplashShowing() {
        return showing > 0;
    }

    private class Container implements IAdContainer {
        private OnAdDisplayListener listener = new OnAdDisplayListenerAdapter();

        @Override
        public void setOnAdDisplayListener(OnAdDisplayListener listener) {
            this.listener = listener;
        }

        @Override
        public void open() {
            open(true);
        }

        @Override
        public void open(boolean flag) {
            showing++;
            mainHandler.post(() -> {
                showing--;
                listener.onFailed(new IllegalStateException("no ad is available"));
            });
        }
    }
}
