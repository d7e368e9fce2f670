/*
 * Reuses the base adapter's row, then fills the row's action line from the item's action type and
 * notes and makes it visible.
 */
package com.alvatia.app.grab.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alvatia.model.grab.GrabOrderListMainData;

import java.util.List;

/**
 * The list of orders not answered yet: the base rows plus the order's pending action, e.g. type
 * "A" with notes "B" reads "A(B)".
 */
public class GrabOrderListAdapterUn extends GrabOrderListBaseAdapter {

	public GrabOrderListAdapterUn(Context context, List<GrabOrderListMainData> listData, int tabType,
			IGrabOrderAdapterListener listener) {
		super(context, listData, tabType, listener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		GrabOrderListMainData data = getItem(position);
		Holder holder = (Holder) view.getTag();
		// A missing item, holder or text view, or an item with neither type nor notes, returns the
		// row as the base adapter built it.
		if (null == data || null == holder || null == holder.tvActionControl
				|| (TextUtils.isEmpty(data.getActionType()) && TextUtils.isEmpty(data.getActionNotes()))) {
			return view;
		}
		// With empty notes only the type shows, so type "X" gives "X"; when there are notes they
		// follow the type in parentheses.
		holder.tvActionControl.setText(TextUtils.isEmpty(data.getActionNotes()) ? data.getActionType()
				: data.getActionType() + "(" + data.getActionNotes() + ")");
		holder.tvActionControl.setVisibility(View.VISIBLE);
		return view;
	}
}
