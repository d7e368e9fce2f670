/*
 * A BaseAdapter over a caller-owned list of Object items that inflates a grid cell per position.
 * getView finds the cell's image, level icon, score and title views the first time a cell is made,
 * keeps them in a ViewHolder stored as the view's tag, and reuses it when the view is recycled.
 * Per position it only loads the rounded cover image, with a null source and a 6dp radius.
 */
package com.alvatia.witkey.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.forum.R;

import java.util.List;

public class CourseExcellentAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	/**
	 * Kept by reference, not copied; a null list makes getCount and getItem throw.
	 */
	private List<Object> datas = null;

	public CourseExcellentAdapter(Context context, List<Object> datas) {
		this.datas = datas;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids are not stable if items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			// Inflated without a parent, so the cell uses the grid's default layout params instead
			// of the layout root's own.
			convertView = inflater.inflate(R.layout.bundle_forum_activity_course_excellent_grid_item, null);
			holder = new ViewHolder();
			holder.bundle_forum_activity_course_excellent_grid_item_img = (ImageView) convertView.findViewById(R.id.bundle_forum_activity_course_excellent_grid_item_img);
			holder.bundle_forum_activity_course_excellent_grid_item_member_level_icon = (ImageView) convertView.findViewById(R.id.bundle_forum_activity_course_excellent_grid_item_member_level_icon);
			holder.bundle_forum_activity_course_excellent_grid_item_score = (TextView) convertView.findViewById(R.id.bundle_forum_activity_course_excellent_grid_item_score);
			holder.bundle_forum_activity_course_excellent_grid_item_title = (TextView) convertView.findViewById(R.id.bundle_forum_activity_course_excellent_grid_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 6 * density turns 6dp into pixels, e.g. 12 at density 2.0; the int cast drops fractions.
		ImageLoader.getRound(convertView.getContext(), holder.bundle_forum_activity_course_excellent_grid_item_img, null, (int)(6 * convertView.getResources().getDisplayMetrics().density));
		return convertView;
	}
	
	/**
	 * One cell's child views, looked up once at inflation and reused through the view tag.
	 */
	static class ViewHolder {
		
		ImageView bundle_forum_activity_course_excellent_grid_item_img = null;
		ImageView bundle_forum_activity_course_excellent_grid_item_member_level_icon = null;
		TextView bundle_forum_activity_course_excellent_grid_item_score = null;
		TextView bundle_forum_activity_course_excellent_grid_item_title = null;
	}
}
