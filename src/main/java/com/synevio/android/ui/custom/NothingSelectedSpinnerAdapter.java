/*
 * Presents a wrapped SpinnerAdapter shifted down by one position. Position 0 is a placeholder row,
 * and every position p > 0 maps to wrapped position p - 1 in each per-position method. In the
 * closed spinner the placeholder row is inflated from the given layout. In the drop-down it is
 * shown as an empty View, and it is reported as disabled with a null item and id -1. Count,
 * emptiness, stable ids and observers come from the wrapped adapter, so its change notifications
 * reach the spinner directly.
 */
package com.synevio.android.ui.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Wraps a spinner's adapter so that position 0 is a "nothing selected" row (the given layout,
 * with the placeholder text when one is given) and the wrapped items follow from position 1. The
 * row is not offered in the drop-down.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    private final SpinnerAdapter adapter;
    private final Context context;
    private final int nothingSelectedLayout;
    private final String placeholder;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
        this(adapter, nothingSelectedLayout, context, null);
    }

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context, String placeholder) {
        this.adapter = adapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.context = context;
        this.placeholder = placeholder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position > 0) {
            // convertView is not passed on. With only one view type reported, a recycled view may
            // be the inflated placeholder row and not one the wrapped adapter made.
            return adapter.getView(position - 1, null, parent);
        }
        View nothingSelected = LayoutInflater.from(context).inflate(nothingSelectedLayout, parent, false);
        // The placeholder text is set only when one was given and the layout's root is a TextView.
        // Otherwise the row shows exactly as inflated.
        if (placeholder != null && nothingSelected instanceof TextView) {
            ((TextView) nothingSelected).setText(placeholder);
        }
        return nothingSelected;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A bare View stands in for position 0 in the drop-down, so the placeholder row has no
        // visible content there.
        return position > 0 ? adapter.getDropDownView(position - 1, null, parent) : new View(context);
    }

    @Override
    public int getCount() {
        // An empty wrapped adapter gives 0, not 1, so the placeholder row never appears on its
        // own. For example, 3 wrapped items give a count of 4, and positions 1 to 3 map to items 0
        // to 2.
        return adapter.getCount() == 0 ? 0 : adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position > 0 ? adapter.getItem(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position > 0 ? adapter.getItemId(position - 1) : -1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * The placeholder and the wrapped rows share this single view type, which is why neither
     * getView nor getDropDownView reuses convertView.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // This matches getCount, which is 0 exactly when the wrapped adapter has no items.
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Position 0 cannot be picked, and every shifted item can, matching areAllItemsEnabled
     * returning false.
     */
    @Override
    public boolean isEnabled(int position) {
        return position > 0;
    }
}
