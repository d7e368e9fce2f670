package com.telnoren.platform.widget.wheelview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Wheel adapter whose items are text views: the item layout is inflated and the text view in it
 * (or the layout itself when no text id is set) shows getItemText. The current item starts at
 * the large text size, the others at the small one.
 */
public abstract class AbstractWheelTextAdapter {
	private Context context;
	private int itemResourceId;
	private int itemTextResourceId;
	private int currentIndex;
	private int maxsize;
	private int minsize;
	private ArrayList<View> textViews = new ArrayList<View>();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
			int maxsize, int minsize) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.currentIndex = currentItem;
		this.maxsize = maxsize;
		this.minsize = minsize;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/**
	 * The text views made so far, for resizing after a change.
	 */
	public ArrayList<View> getTestViews() {
		return textViews;
	}

	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		TextView textView = (TextView) (itemTextResourceId == 0 ? convertView : convertView.findViewById(itemTextResourceId));
		if (!textViews.contains(textView)) {
			textViews.add(textView);
		}
		textView.setText(getItemText(index));
		textView.setTextSize(index == currentIndex ? maxsize : minsize);
		return convertView;
	}
}
