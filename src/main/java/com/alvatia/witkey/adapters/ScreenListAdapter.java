/*
 * Drives a two-level expandable category picker with check state. group holds top-level categories
 * and children holds, at the same index, each group's subcategories, so the two lists must stay
 * aligned. Group rows show an expand arrow from isPulled and a highlight colour from isClicked;
 * child rows show an indented name and a check box. setClickGroup toggles expansion, setChildClick
 * toggles a child and keeps its parent's clicked flag in step, and clearClickAll resets every
 * clicked flag; each changes the Category objects directly and then notifies the view.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.category.Category;

import java.util.List;

//分类适配器
public class ScreenListAdapter extends BaseExpandableListAdapter{
	
	private LayoutInflater inflater;
	private List<Category> group;
	/**
	 * children.get(i) must exist for every group index i, since getChildrenCount and getChildView
	 * index into it by group position.
	 */
	private List<List<Category>> children;
	private Context context;
	
	public ScreenListAdapter(Context context,List<Category> group,List<List<Category>> children){
		this.inflater = LayoutInflater.from(context);
		this.group = group;
		this.children = children;
		this.context = context;
	}
	
	/**
	 * Unchecks every group and child but leaves isPulled alone, so expanded groups keep their
	 * arrow state.
	 */
	public void clearClickAll(){
		
		for (Category cate:group) {
			cate.setClicked(false);
		}
		
		for (List<Category> cateList:children) {
			
			for (Category cate:cateList) {
				cate.setClicked(false);
			}
			
		}
		
		notifyDataSetChanged();
		
	}
	
	class ViewHolder{
		
		private TextView txt;
		private ImageView img;
		
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return  children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		Category category = children.get(groupPosition).get(childPosition);
		List<Category> mChild = children.get(groupPosition);
		
		// A null child entry yields no row view.
		if(category == null){
			return null;
		}else{
			if (convertView == null) {
				
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_category_layout, null);
				holder.txt = (TextView)convertView.findViewById(R.id.category_txt);
				holder.img = (ImageView)convertView.findViewById(R.id.category_img);
				convertView.setTag(holder);
				
			}else{
				
				holder = (ViewHolder)convertView.getTag();
				
			}
			// Leading spaces indent child names beneath their group.
			holder.txt.setText("      " +category.getName());
			holder.txt.setTextColor(context.getResources().getColor(R.color.text_2));//设置颜色
			if (category.isClicked()) {
				
				holder.img.setImageResource(R.drawable.check_boxes_select);
				
			}else{
				
				holder.img.setImageResource(R.drawable.check_boxes_unselected);
				
			}
			
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		ViewHolder holder ;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_category_layout, null);
			holder.txt = (TextView)convertView.findViewById(R.id.category_txt);
			holder.img = (ImageView)convertView.findViewById(R.id.category_img);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		Category cate = group.get(groupPosition);
		holder.txt.setText(cate.getName());
		// Group text uses the highlight colour while its clicked flag is set, which setChildClick
		// keeps true whenever any of its children is checked.
		if (cate.isClicked()) {
			
			holder.txt.setTextColor(context.getResources().getColor(R.color.text_6));//设置选中颜色
			
		}else{
			
			holder.txt.setTextColor(context.getResources().getColor(R.color.text_2));//设置颜色
			
		}
		if (cate.isPulled()) {
			
			holder.img.setImageResource(R.drawable.category_high_pull);
			
		}else {
			
			holder.img.setImageResource(R.drawable.category_pull_down);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	//点击组
	
	public void setClickGroup(int groupPosition){
		
		// Only flips the isPulled flag that chooses the arrow icon; this method does not itself
		// expand or collapse the group.
		if (group.get(groupPosition).isPulled()) {
			
			group.get(groupPosition).setPulled(false);
			
		}else {
			
			group.get(groupPosition).setPulled(true);
			
		}
		notifyDataSetChanged();
	}
	
	//点击子分类
	/*
	 * @return   
	 * 				1  ： 表示该子分类  点击
	 * 				-1 ： 表示该子分类非点击  父分类 点击
	 * 				0  :  表示 所有分类非点击
	 * 	
	 * */
	public int setChildClick(int groupPosition, int childPosition){
		
		Category category = children.get(groupPosition).get(childPosition);
		Category gCategory = group.get(groupPosition);
		int clickItemStatus = 1;
		
		// Unchecking path: after clearing the child, its siblings are scanned and the parent is
		// unchecked if none remain checked; then all groups are scanned, giving -1 if any group is
		// still checked and 0 if none is. For example, unchecking the only checked child of group
		// 2 while group 0 is still checked clears group 2 and returns -1.
		if (category.isClicked()) {
			
			category.setClicked(false);
			int tempNum = children.get(groupPosition).size();
			List<Category> tempList = children.get(groupPosition);
			int i = 0;
			
			while(i<tempNum){
				if (tempList.get(i).isClicked()) {
					break;
				}
				i++;
			}
			
			if (i==tempNum) {
				
				gCategory.setClicked(false);
				
			}
			
			int allNum = group.size();
			int k = 0;
			
			while(k<allNum){
				
				if (group.get(k).isClicked()) {
					break;
				}
				k++;
			}
			
			if (k==allNum) {
				
				clickItemStatus =0;//所有分类都为非点击
				
			}else{
				
				clickItemStatus = -1;//该子分类  非点击  父分类 点击
				
			}
			
			
		}else {
			
			// Checking path: the child and its parent both end up checked, and the method returns
			// 1.
			category.setClicked(true);

			if (!gCategory.isClicked()) {
				
				gCategory.setClicked(true);
				
			}
			
		}
		
		notifyDataSetChanged();
		
		return clickItemStatus;
	}

}
