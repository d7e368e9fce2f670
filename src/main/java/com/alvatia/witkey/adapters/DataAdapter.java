/*
 * Generic list adapter base that holds a caller-supplied list, context, list view and item layout
 * id. Counting and item lookup read the list, while row building is forwarded to an abstract
 * four-argument getView that receives the stored context.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class DataAdapter<T> extends BaseAdapter {
	// 数据列表
	protected List<T> dataList = null;

	protected Context context = null;

	protected ListView listView = null;

	protected LayoutInflater listContainer = null;

	protected int itemId;

	public DataAdapter(Context context, List<T> dataList, ListView listView,
			int itemId) {
		this.dataList = dataList;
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
		// Returns null for a null or empty list; on a non-empty list, an out-of-range position
		// still throws from List.get.
		return dataList == null || dataList.size() == 0 ? null : dataList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return getView(context, position, convertView, parent);
	}

	abstract public View getView(Context context, int position,
			View convertView, ViewGroup viewGroup);

}
