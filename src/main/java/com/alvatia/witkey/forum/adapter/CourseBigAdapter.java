/*
 * A BaseAdapter over a caller-owned list of Object items that inflates a large-course row layout
 * per position. The first time a row view is made, getView finds its child views into a ViewHolder
 * and stores it in the view's tag. Recycled views read the holder back from the tag instead. The
 * only view set per row is the cover image, loaded with a null source and a 6dp corner radius
 * converted to pixels.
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

public class CourseBigAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	/**
	 * Held by reference, so the caller's later changes show after notifyDataSetChanged; a null
	 * list makes getCount throw.
	 */
	private List<Object> datas = null;

	public CourseBigAdapter(Context context, List<Object> datas) {
		this.datas = datas;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			// With a null parent, the layout root's own layout_ attributes are not applied, and
			// the row gets the list's default layout params.
			convertView = inflater.inflate(R.layout.bundle_forum_activity_course_big_list_item, null);
			holder = new ViewHolder();
			holder.bundle_forum_activity_course_big_list_item_img = (ImageView) convertView.findViewById(R.id.bundle_forum_activity_course_big_list_item_img);
			holder.bundle_forum_activity_course_big_list_item_member_level_icon = (ImageView) convertView.findViewById(R.id.bundle_forum_activity_course_big_list_item_member_level_icon);
			holder.bundle_forum_activity_course_big_list_item_title = (TextView) convertView.findViewById(R.id.bundle_forum_activity_course_big_list_item_title);
			holder.bundle_forum_activity_course_big_list_item_date = (TextView) convertView.findViewById(R.id.bundle_forum_activity_course_big_list_item_date);
			holder.bundle_forum_activity_course_big_list_item_tag = (TextView) convertView.findViewById(R.id.bundle_forum_activity_course_big_list_item_tag);
			holder.bundle_forum_activity_course_big_list_item_score = (TextView) convertView.findViewById(R.id.bundle_forum_activity_course_big_list_item_score);
			holder.bundle_forum_activity_course_big_list_item_duty = (TextView) convertView.findViewById(R.id.bundle_forum_activity_course_big_list_item_duty);
			holder.bundle_forum_activity_course_big_list_item_name = (TextView) convertView.findViewById(R.id.bundle_forum_activity_course_big_list_item_name);
			// Caching the holder in the tag lets recycled views skip the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Converts 6dp to pixels: density 3.0 gives 18, and density 1.5 gives 9. The int cast
		// truncates any fraction.
		ImageLoader.getRound(convertView.getContext(), holder.bundle_forum_activity_course_big_list_item_img, null, (int)(6 * convertView.getResources().getDisplayMetrics().density));
		
		return convertView;
	}
	
	/**
	 * Holds one inflated row's child views, filled once when the row is created.
	 */
	static class ViewHolder {
		
		ImageView bundle_forum_activity_course_big_list_item_img = null;
		ImageView bundle_forum_activity_course_big_list_item_member_level_icon = null;
		TextView bundle_forum_activity_course_big_list_item_title = null;
		TextView bundle_forum_activity_course_big_list_item_date = null;
		TextView bundle_forum_activity_course_big_list_item_tag = null;
		TextView bundle_forum_activity_course_big_list_item_score = null;
		TextView bundle_forum_activity_course_big_list_item_duty = null;
		TextView bundle_forum_activity_course_big_list_item_name = null;
	}
}
