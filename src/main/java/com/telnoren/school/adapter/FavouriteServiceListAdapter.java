/*
 * Backs a list of favourite services. The constructor copies the given items into the adapter's
 * own list. getView inflates or reuses a row and fills its image, title and comment count from the
 * item at that position. deleteItem, removeAllData and addData change the list and then call
 * notifyDataSetChanged so the list view redraws.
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
import com.telnoren.school.model.FavouriteServiceItem;
import com.alvatia.cache.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FavouriteServiceListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<FavouriteServiceItem> mDataList;

	public FavouriteServiceListAdapter(Context context, List<FavouriteServiceItem> dataList) {
		mContext = context;
		// Copying into a fresh list means later edits to the caller's list don't change what this
		// adapter shows; null or empty input leaves it empty.
		mDataList = new ArrayList<FavouriteServiceItem>(0);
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
		// Positions outside 0..size-1 yield null instead of throwing.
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
		// A recycled row already carries its ViewHolder as a tag, so findViewById runs only once
		// per inflated row.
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
		
		FavouriteServiceItem tmpItem = mDataList.get(position);
		
		ImageUtils.displayImage(holder.itemImg, tmpItem.getPicturePath(), R.drawable.default_shop);
		holder.itemTitle.setText(tmpItem.getTitle());
		// Negative counts display as "0": for example, -1 shows "0" and 12 shows "12".
		holder.itemCommentNum.setText(tmpItem.getCommentNum() < 0 ? "0" : "" + tmpItem.getCommentNum());
		
		return convertView;
	}
	
	public void deleteItem(int position){
		// An out-of-range position is ignored and no refresh is fired.
		if(position >= 0 && position < mDataList.size()){
			mDataList.remove(position);
			this.notifyDataSetChanged();
		}
	}
	
	public void removeAllData() {
		mDataList.clear();
		this.notifyDataSetChanged();
	}
	
	public void addData(List<FavouriteServiceItem> dataList) {
		mDataList.addAll(dataList);
		this.notifyDataSetChanged();
	}
	
	private class ViewHolder {
		ImageView itemImg;
		TextView itemTitle;
		TextView itemCommentNum;
	}	
}
