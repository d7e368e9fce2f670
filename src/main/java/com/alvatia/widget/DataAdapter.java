/*
 * Generic base adapter over a list that tolerates a null list and routes getView to an abstract
 * four-argument variant also receiving the stored context. Subclasses get the inflater, item
 * layout id and ListView as protected fields.
 */
package com.alvatia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class DataAdapter<T> extends BaseAdapter {

	protected List<T> dataList = null;
	protected Context context = null;
	protected ListView listView = null;
	protected LayoutInflater listContainer = null;
	protected int itemId;

	public DataAdapter(Context context, List<T> list, ListView listView,
			int itemId) {
		dataList = list;
		this.listView = listView;
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.itemId = itemId;
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// Returns null for a null or empty list; a position outside a non-empty list still throws
		// from List.get.
		return (dataList != null && dataList.size() != 0) ? dataList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(context, position, convertView, parent);
	}

	public abstract View getView(Context context, int position,
			View convertView, ViewGroup parent);

}
