/*
 * Feeds popular-service items to a list view through the same row layout and view ids as the
 * favourites adapter. The constructor copies the initial items, getView reuses rows through a
 * ViewHolder tag and binds image, title and comment count, and removeAllData and addData change
 * the list and then call notifyDataSetChanged.
 */
package com.telnoren.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.school.R;
import com.alvatia.plugin.school.model.PopServiceItem;
import com.alvatia.cache.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PopServiceListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<PopServiceItem> mDataList;

	public PopServiceListAdapter(Context context, List<PopServiceItem> dataList) {
		mContext = context;
		// The adapter keeps its own list, so the caller's list can change without affecting the
		// rows; null or empty input starts empty.
		mDataList = new ArrayList<PopServiceItem>(0);
		if(dataList != null && dataList.size() > 0) {
			mDataList.addAll(dataList);
		}
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null rather than throwing.
		if(position >= 0 && position < mDataList.size()) {
			return mDataList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_school_service_item, null);
			holder.itemImg = (ImageView)convertView.findViewById(R.id.pop_service_item_img);
			holder.itemTitle = (TextView)convertView.findViewById(R.id.pop_service_item_title);
			holder.itemCommentNum = (TextView)convertView.findViewById(R.id.pop_service_item_comment_num);
						
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		PopServiceItem tmpItem = mDataList.get(position);
		
		// The default_shop drawable is passed as the fallback image for this path.
		ImageUtils.displayImage(holder.itemImg, tmpItem.getPicturePath(), R.drawable.default_shop);
		holder.itemTitle.setText(tmpItem.getTitle());
		// Negative counts show "0": for example, -3 gives "0" and 7 gives "7".
		holder.itemCommentNum.setText(tmpItem.getCommentNum() < 0 ? "0" : "" + tmpItem.getCommentNum());
		
		return convertView;
	}
	
	public void removeAllData() {
		if(mDataList != null) {
			mDataList.clear();
			this.notifyDataSetChanged();
		}
	}
	
	public void addData(List<PopServiceItem> dataList) {
		if(mDataList != null) {
			// New items are appended after existing ones, so repeated calls keep earlier rows in
			// order.
			mDataList.addAll(dataList);
			this.notifyDataSetChanged();
		}
	}
	
	private class ViewHolder {
		ImageView itemImg;
		TextView itemTitle;
		TextView itemCommentNum;
	}	
}
