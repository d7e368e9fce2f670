/*
 * Shows favourite courses in a ListView: a rounded cover, title, member-level icon, teacher name,
 * optional rating, teacher title with a divider, and a category tag. Views are cached per row in a
 * holder stored in the view's tag. Each optional view is set to VISIBLE with its text when the
 * value is non-empty, and to INVISIBLE otherwise, so it keeps its space. Both branches set
 * visibility, so a recycled row never keeps the previous course's state.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.utils.MemberCardLevelUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.CourseFavoriteEntity;

import java.util.List;

public class CourseFavoriteAdapter extends BaseAdapter{
	private LayoutInflater inflater=null;
	private List<CourseFavoriteEntity.Course> datas=null;
	
	/**
	 * Cached child views of one row, filled once when the row is inflated.
	 */
	static class ViewHolder{
		ImageView bundle_mine_fragment_classroom_course_item_img=null;
		ImageView bundle_mine_fragment_classroom_course_item_member_level_icon=null;
		TextView bundle_mine_fragment_classroom_course_item_score=null;
		TextView bundle_mine_fragment_classroom_course_item_title=null;
		TextView bundle_mine_fragment_classroom_course_item_name=null;
		View bundle_mine_fragment_classroom_course_item_divide=null;
		TextView bundle_mine_fragment_classroom_course_item_duty=null;
		TextView bundle_mine_fragment_classroom_course_item_tag=null;
	}
	
	/**
	 * Keeps the caller's list by reference, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	public CourseFavoriteAdapter(Context context,List<CourseFavoriteEntity.Course> datas){
		this.datas=datas;
		inflater= LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int index) {
		return datas.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View cv, ViewGroup parent) {
		ViewHolder holder=null;
		// Inflates only when there is no recycled view, so the findViewById lookups run once per
		// row view.
		if(cv==null){
			cv=inflater.inflate(R.layout.bundle_mine_fragment_classroom_course_item, null);
			holder=new ViewHolder();
			holder.bundle_mine_fragment_classroom_course_item_img=(ImageView)cv.findViewById(R.id.bundle_mine_fragment_classroom_course_item_img);
			holder.bundle_mine_fragment_classroom_course_item_member_level_icon=(ImageView)cv.findViewById(R.id.bundle_mine_fragment_classroom_course_item_member_level_icon);
			holder.bundle_mine_fragment_classroom_course_item_score=(TextView)cv.findViewById(R.id.bundle_mine_fragment_classroom_course_item_score);
			holder.bundle_mine_fragment_classroom_course_item_title=(TextView)cv.findViewById(R.id.bundle_mine_fragment_classroom_course_item_title);
			holder.bundle_mine_fragment_classroom_course_item_name=(TextView)cv.findViewById(R.id.bundle_mine_fragment_classroom_course_item_name);
			holder.bundle_mine_fragment_classroom_course_item_divide=cv.findViewById(R.id.bundle_mine_fragment_classroom_course_item_divide);
			holder.bundle_mine_fragment_classroom_course_item_duty=(TextView)cv.findViewById(R.id.bundle_mine_fragment_classroom_course_item_duty);
			holder.bundle_mine_fragment_classroom_course_item_tag=(TextView)cv.findViewById(R.id.bundle_mine_fragment_classroom_course_item_tag);
			cv.setTag(holder);
		}else{
			holder=(ViewHolder)cv.getTag();
		}
		
		CourseFavoriteEntity.Course course=datas.get(index);
		
		// Passes 4 as the rounding argument to ImageLoader.getRound.
		ImageLoader.getRound(cv.getContext(), holder.bundle_mine_fragment_classroom_course_item_img, course.getCover(), 4);
		holder.bundle_mine_fragment_classroom_course_item_title.setText(course.getTitle());
		// The level icon is set on every bind, so a recycled row shows this course's level rather
		// than the previous one's.
		MemberCardLevelUtils.setNewVipCardLevelIcon((holder.bundle_mine_fragment_classroom_course_item_member_level_icon), course.getCardLevelNew());

		// Concatenating with an empty string hands setText a String; a null nickname is shown as
		// the text null.
		holder.bundle_mine_fragment_classroom_course_item_name.setText(""+course.getTeacherNickname());
		// A rating such as "4.8" is shown as "4.8分". An empty or null rating hides the view but
		// keeps its space.
		if(!TextUtils.isEmpty(course.getRating())){
			holder.bundle_mine_fragment_classroom_course_item_score.setVisibility(View.VISIBLE);
			holder.bundle_mine_fragment_classroom_course_item_score.setText(course.getRating()+"分");
		}else{
			holder.bundle_mine_fragment_classroom_course_item_score.setVisibility(View.INVISIBLE);
		}
		
		// The divider and the duty text are toggled together, so the divider only appears
		// alongside a teacher title.
		if(!TextUtils.isEmpty(course.getTeacherTitle())){
			holder.bundle_mine_fragment_classroom_course_item_divide.setVisibility(View.VISIBLE);
			holder.bundle_mine_fragment_classroom_course_item_duty.setVisibility(View.VISIBLE);
			holder.bundle_mine_fragment_classroom_course_item_duty.setText(""+course.getTeacherTitle());
		}else{
			holder.bundle_mine_fragment_classroom_course_item_divide.setVisibility(View.INVISIBLE);
		    holder.bundle_mine_fragment_classroom_course_item_duty.setVisibility(View.INVISIBLE);
		}
		
		// The category tag follows the same pattern: shown with its text when present, invisible
		// otherwise.
		if(!TextUtils.isEmpty(course.getCategoryName())){
			holder.bundle_mine_fragment_classroom_course_item_tag.setVisibility(View.VISIBLE);
			holder.bundle_mine_fragment_classroom_course_item_tag.setText(""+course.getCategoryName());
		}else{
			holder.bundle_mine_fragment_classroom_course_item_tag.setVisibility(View.INVISIBLE);
		}
		
		return cv;
	}

}
