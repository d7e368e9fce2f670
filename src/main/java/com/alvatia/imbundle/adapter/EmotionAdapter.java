/*
 * Feeds an emotion grid with one animated view per id in EmotionList.emotionKeys, kept in that
 * array's order. Each item is its position, which callers can map back to an id or tag through the
 * EmotionList arrays.
 */
package com.alvatia.imbundle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.alvatia.imbundle.EmotionList;
import com.alvatia.imbundle.view.IMGifView;

public class EmotionAdapter extends BaseAdapter {
	private Context _context;
	private int[] _keys = EmotionList.emotionKeys;

	public EmotionAdapter(Context context) {
		_context = context;
	}

	@Override
	public int getCount() {
		return _keys.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than an id or tag.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Converts dp to pixels, rounding halves up: 30 dp at density 1.5 is 45 + 0.5, truncated to
	 * 45.
	 */
	public int dip2px(float dpValue) {
		final float scale = _context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmotionHolder holder = null;
		if (convertView == null) {
			holder = new EmotionHolder();

			IMGifView view = new IMGifView(_context);
			// Each cell is a 30 dp square with 5 dp padding on every side.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					dip2px(30), dip2px(30));
			view.setLayoutParams(params);
			int padding = dip2px(5);
			view.setPadding(padding, padding, padding, padding);
			convertView = view;

			holder.view = view;

			convertView.setTag(holder);
		} else {
			holder = (EmotionHolder) convertView.getTag();
		}
		// A recycled view is given the new id and started again on every bind.
		holder.view.setGifImage(_keys[position]);
		holder.view.start();
		return convertView;
	}

	class EmotionHolder {
		public IMGifView view = null;
	}
}
