// Stand-in for the maker's ad SDK (com.dalsaria.euthenia): a place that shows one splash or exit ad.
package com.dalsaria.euthenia.ui;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

public interface IAdContainer {
    void setOnAdDisplayListener(OnAdDisplayListener listener);

    void open();

    void open(boolean flag);
}
