// Stand-in for RongCloud IMKit io.rong.imkit.widget.adapter.BaseAdapter: a list adapter whose rows are made by newView and filled by bindView.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    private final Context context;
    private final List<T> items = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public void add(T item) {
        items.add(item);
    }

    public void add(T item, int position) {
        items.add(position, item);
    }

    public void addCollection(Collection<T> collection) {
        items.addAll(collection);
    }

    public void remove(int position) {
        items.remove(position);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected abstract View newView(Context context, int position, ViewGroup group);

    protected abstract void bindView(View v, int position, T data);
}
