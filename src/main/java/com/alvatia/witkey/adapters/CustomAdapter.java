/*
 * Backs a pinned-header list in which consecutive items sharing a title form one section, with a
 * checkbox on each item. getView shows the title bar only on the first item of a run, which
 * needTitle finds by comparing each item with the one before. onScroll hands the first visible
 * position to PinnedHeaderListView, which calls getPinnedHeaderState and configurePinnedHeader to
 * draw the floating header. Checkbox state lives in a static map from position to Boolean that
 * every instance shares.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.utils.Log;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.category.ItemEntity;
import com.alvatia.witkey.views.PinnedHeaderListView;

import java.util.HashMap;
import java.util.List;

/**
 * 自定义适配器
 */
public class CustomAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<ItemEntity> mData;

	private static final String TAG = CustomAdapter.class.getSimpleName();

	/**
	 * Replaces the shared static map, so constructing a second adapter resets the selection the
	 * first one sees. initDate then marks every current position false.
	 */
	public CustomAdapter(Context context, List<ItemEntity> objects) {
		this.mContext = context;
		this.mData = objects;
		isSelected = new HashMap<Integer, Boolean>();
		mLayoutInflater = LayoutInflater.from(mContext);
		initDate();
	}

	private void initDate() {
		for (int i = 0; i < mData.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// 设置标题的内容
		ItemEntity item = getItem(position);
		String title = item.getTitle();
		Log.e(TAG, "header = " + title);
		// An empty or null title leaves the header showing its previous text.
		if (!TextUtils.isEmpty(title)) {
			((TextView) header.findViewById(R.id.header)).setText(title);
		}
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public ItemEntity getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		return (mData != null && position < getCount()) ? mData.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// 0: gone, 1: visible, 2: pushed up
		if (getCount() == 0 || position < 0) {
			return 0;
		}
		if (isMove(position)) {
			return 2;
		}
		return 1;
	}

	public static class ViewHolder1 {
		/** 标题 */
		TextView title;

		/** 内容 */
		TextView content;

		/** 内容前面的图标 */
		ImageView contentIcon;
	 
		LinearLayout titleTop;
		
		CheckBox selectBox;

	}

	/**
	 * Holder kept as a field and reassigned on every getView call; it only points at the row
	 * currently being bound.
	 */
	ViewHolder1 viewHolder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (null == convertView) {
			convertView = mLayoutInflater.inflate(R.layout.listview_item, null);
			viewHolder = new ViewHolder1();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.contentIcon = (ImageView) convertView
					.findViewById(R.id.content_icon);
		 
			viewHolder.titleTop = (LinearLayout) convertView
					.findViewById(R.id.title_top);
			viewHolder.selectBox = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder1) convertView.getTag();
		}
		ItemEntity item = getItem(position);
		viewHolder.content.setText(item.getContent());

		// A position missing from the map counts as unchecked, so items added after construction
		// start unticked.
		viewHolder.selectBox.setChecked(Boolean.TRUE.equals(getIsSelected().get(position)));
		
		Log.e("position", "" + position);
		 
		 if (needTitle(position)) {
			viewHolder.title.setText(item.getTitle());
			viewHolder.titleTop.setVisibility(View.VISIBLE);
			viewHolder.title.setVisibility(View.VISIBLE);
		} else {
				viewHolder.title.setVisibility(View.GONE);
				viewHolder.titleTop.setVisibility(View.GONE);
		}
		 
		
		return convertView;
	}

	/**
	 * 判断是否需要显示标题，相同的title第一条数据显示，其他隐藏,0为第一条
	 */
	private boolean needTitle(int position) {
		if (0 == position) {
			return true;
		}

		if (position < 0) {
			return false;
		}

		ItemEntity currentItem = getItem(position);
		ItemEntity previousItem = getItem(position - 1);
		boolean result = false;
		if (null == currentItem || null == previousItem) {
			return false;
		}
		String currentTitle = currentItem.getTitle();
		String previousTitle = previousItem.getTitle();
		Log.e("currentTitle", currentTitle);
		Log.e("previousTitle", previousTitle);
		if (previousTitle == null || currentTitle == null) {
			result = false;
		} else if (currentTitle.equals(previousTitle)) {
			// 相同title不显示
			result = false;
			Log.e("进来不", "进来不");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 判断当前条与下一条的标题是否不同，不同时标题需要上移
	 */
	private boolean isMove(int position) {
		ItemEntity currentItem = getItem(position);
		ItemEntity previousItem = getItem(position + 1);
		boolean result = false;
		if (null == currentItem || null == previousItem) {
			return false;
		}
		String currentTitle = currentItem.getTitle();
		String previousTitle = previousItem.getTitle();
		if (currentTitle == null || previousTitle == null) {
			result = false;
		} else if (currentTitle.equals(previousTitle)) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		CustomAdapter.isSelected = isSelected;
	}

	/**
	 * Keyed by list position rather than by item, so selections stay with positions if the data is
	 * reordered.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	
	// 列表滚动变化
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 控制指定view的上边或上移
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
