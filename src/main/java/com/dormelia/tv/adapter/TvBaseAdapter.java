/*
 * Defines the data contract the TV adapters implement: a count, an item, an id and a view for each
 * position. Beyond that it holds one DataSetObservable slot. notifyDataSetChanged passes a change
 * to whatever observable is registered and does nothing when none is.
 */
package com.dormelia.tv.adapter;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class TvBaseAdapter {

    private DataSetObservable observable;

    public abstract int getCount();

    public abstract Object getItem(int i);

    public abstract long getItemId(int i);

    public abstract View getView(int i, View convertView, ViewGroup viewGroup);

    public void notifyDataSetChanged() {
        if (observable != null)
            observable.notifyChanged();
    }

    public void registerDataSetObservable(DataSetObservable observable) {
        // Keeps only one observable; registering another replaces the first.
        this.observable = observable;
    }

    public void unregisterDataSetObservable(DataSetObservable observable) {
        // Empties the slot whatever observable is passed in.
        this.observable = null;
    }

}
