/*
 * Generic list adapter whose setSource swaps the whole backing list and has the attached list view
 * redraw. For each position, getView inflates a row from the given layout only when no recycled
 * row is offered, then hands that row and the item at that position to the subclass's bindView.
 */
package com.renrivan.gpsonmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a source list: each row is the given layout, filled in by bindView.
 */
public abstract class ExplorerAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    private List<T> source = new ArrayList<>();

    public ExplorerAdapter(Context context, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public void setSource(List<T> source) {
        this.source = source;
        notifyDataSetChanged();
    }

    public abstract void bindView(View view, T item);

    @Override
    public int getCount() {
        return source.size();
    }

    @Override
    public T getItem(int position) {
        return source.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever an earlier bindView set on it, so bindView has to set
        // every view it uses, for every item.
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        bindView(view, getItem(position));
        return view;
    }
}
