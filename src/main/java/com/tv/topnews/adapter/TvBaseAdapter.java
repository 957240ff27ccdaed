/*
 * Minimal adapter contract, separate from Android's Adapter, that supplies views and a count and
 * forwards change notices to a single DataSetObservable.
 */
package com.tv.topnews.adapter;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class TvBaseAdapter {

    private DataSetObservable mdataSetObesevable;

    public abstract View getView(int index, View view, ViewGroup viewgroup);

    public abstract int getCount();

    public void registerDataSetObserver(DataSetObservable dataSetObservable) {
        // Replaces any previously registered observable.
        this.mdataSetObesevable = dataSetObservable;
    }

    public void notifyDataSetChanged() {
        if (mdataSetObesevable != null) {
            mdataSetObesevable.notifyChanged();
        }
    }
}
