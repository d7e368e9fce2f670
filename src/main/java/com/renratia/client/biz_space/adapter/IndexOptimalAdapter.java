/*
 * Adapts a list of SpaceBasicInfoDto into rows that each show a space image and a space name. The
 * constructor keeps the given list by reference. getView either reuses a recycled row's ViewHolder
 * from its tag, or inflates a new row and caches its two child views. It then binds the item at
 * that position.
 */
package com.renratia.client.biz_space.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.entity.SpaceBasicInfoDto;

import java.util.List;

public class IndexOptimalAdapter extends BaseAdapter{
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<SpaceBasicInfoDto> list = null;
	
	public IndexOptimalAdapter(Context context,List<SpaceBasicInfoDto> datas){
		inflater  = LayoutInflater.from(context);
		this.context = context;
		list = datas;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and view lookup happen only for new rows; a recycled row's holder comes back
		// through getTag.
		if(cv == null){
			holder = new ViewHolder();
			cv = inflater.inflate(R.layout.bundle_space_index_space_optimal_scroll_item, null);
			holder.bundle_space_index_optimal_scroll_item_img = (ImageView) cv.findViewById(R.id.bundle_space_index_optimal_scroll_item_img);
			holder.bundle_space_index_optimal_scroll_item_name = (TextView) cv.findViewById(R.id.bundle_space_index_optimal_scroll_item_name);
			cv.setTag(holder);
		} else {
			holder = (ViewHolder)cv.getTag();
		}
		SpaceBasicInfoDto company = list.get(position);
		// The image is requested on every bind because a recycled row may still show the previous
		// item's picture.
		ImageLoader.getRound(context,holder.bundle_space_index_optimal_scroll_item_img,company.getSpaceImg(),3) ;
		holder.bundle_space_index_optimal_scroll_item_name.setText(company.getSpaceName());
		return cv;
	}
	public static class ViewHolder{
		ImageView bundle_space_index_optimal_scroll_item_img = null;
		TextView bundle_space_index_optimal_scroll_item_name = null;
	}

}
