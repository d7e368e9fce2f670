/*
 * Base for list adapters whose subclasses supply a row layout and a bind step, while getView
 * handles row recycling. A new row is inflated, given a ViewHolder and stores that holder as its
 * tag. A recycled row brings its holder back from the tag, so getItemView receives the same cached
 * lookups. Subclasses read items from data, which stays the same list the constructor received.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items: each row is inflated from getItemResource() once, its
 * views are found once through the row's ViewHolder, and getItemView binds the item.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params but
            // leaves it to the ListView to add the row.
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public abstract int getItemResource();

    /**
     * Must return the row to show, normally convertView after binding the item at position through
     * the holder.
     */
    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * Looks up each id once per row and serves later calls from the SparseArray.
         */
        public View getView(int resId) {
            View view = views.get(resId);
            if (view == null) {
                view = convertView.findViewById(resId);
                // A missing id caches null, which the null check treats as uncached, so that id is
                // looked up again on every call.
                views.put(resId, view);
            }
            return view;
        }
    }
}
