/*
 * Lists ActivityVO items as rows with a banner image, a workshop tag, a title and a display time.
 * getView follows the holder pattern. A new row is inflated and its five child views are cached in
 * a ViewHolder set as the row's tag, while a recycled row reuses that holder. In both cases the
 * item at the position is bound afterwards.
 */
package com.renratia.client.biz_space.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.entity.ActivityVO;

import java.util.List;

public class LastActivityAdapter extends BaseAdapter{
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<ActivityVO> list = null;
	
	public LastActivityAdapter(Context context,List<ActivityVO> datas){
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
		// Only a missing convert view triggers inflation and view lookup.
		if(cv == null){
			holder = new ViewHolder();
			cv = inflater.inflate(R.layout.bundle_space_cell_index_space_activity_item, null);
			holder.bundle_space_index_last_img = (ImageView) cv.findViewById(R.id.bundle_space_index_last_img);
			holder.bundle_space_index_last_tag = (TextView) cv.findViewById(R.id.bundle_space_index_last_tag);
			holder.bundle_space_index_last_tag_panel = (LinearLayout) cv.findViewById(R.id.bundle_space_index_last_tag_panel);
			holder.bundle_space_index_last_title = (TextView) cv.findViewById(R.id.bundle_space_index_last_title);
			holder.bundle_space_index_last_date = (TextView) cv.findViewById(R.id.bundle_space_index_last_date);
			cv.setTag(holder);
		} else {
			holder = (ViewHolder)cv.getTag();
		}
		ActivityVO activityVO = list.get(position);
		// The banner is requested through ImageLoader.getRound on every bind, including for
		// recycled rows.
		ImageLoader.getRound(context,holder.bundle_space_index_last_img,activityVO.getBannerUrl(),8) ;
		holder.bundle_space_index_last_tag.setText(activityVO.getWorkshopName());
		// TextUtils.isEmpty treats null and "" alike, so either one hides the whole tag panel,
		// even though the text is still set first. The visible branch is needed to restore a panel
		// that was hidden for an earlier item on the same recycled row.
		if(TextUtils.isEmpty(activityVO.getWorkshopName())){
			holder.bundle_space_index_last_tag_panel.setVisibility(View.GONE);
		} else {
			holder.bundle_space_index_last_tag_panel.setVisibility(View.VISIBLE);
		}
		holder.bundle_space_index_last_date.setText(activityVO.getDisplayTime());
		holder.bundle_space_index_last_title.setText(activityVO.getActivityTitle());
		return cv;
	}
	/**
	 * Holds child views found once per inflated row, so binding skips repeated findViewById calls.
	 */
	public static class ViewHolder{
		ImageView bundle_space_index_last_img = null;
		TextView bundle_space_index_last_tag = null;
		LinearLayout bundle_space_index_last_tag_panel = null;
		TextView bundle_space_index_last_title = null;
		TextView bundle_space_index_last_date = null;
	}
}
