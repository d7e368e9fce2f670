/*
 * Fills a grid of entry icons, each showing an operation's name and its rounded icon. The list
 * passed to the constructor is kept by reference, so the caller changes the data and then notifies
 * the adapter. Recycled cells reuse the view lookups stored in their tag.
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
import com.renratia.client.biz_space.entity.Operation;

import java.util.List;

public class IndexEnterIconAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * getCount reads this list directly, so it must not be null.
	 */
	private List<Operation> list = null;//图标
	public IndexEnterIconAdapter(Context context,List<Operation> datas){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.list=datas;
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
		// Positions serve as ids, so an id refers to a slot in the grid rather than to a
		// particular operation.
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		ViewHolder holder=null;
		// A new cell is inflated and its two views are looked up only once; a recycled cell gets
		// them back from its tag.
		if(cv==null){
			holder=new ViewHolder();
			cv=inflater.inflate(R.layout.bundle_space_index_space_enter_gridview_item, null);
			holder.bundle_space_index_enter_gridview_item_name=(TextView)cv.findViewById(R.id.bundle_space_index_enter_gridview_item_name);
			holder.bundle_space_index_enter_gridview_item_img=(ImageView)cv.findViewById(R.id.bundle_space_index_enter_gridview_item_img);
			cv.setTag(holder);
		}else{
			holder=(ViewHolder)cv.getTag();
		}
		Operation link = list.get(position);
		holder.bundle_space_index_enter_gridview_item_name.setText(link.getName());

		// The icon is loaded by URL with a corner value of 1, and there is no placeholder branch
		// here.
		ImageLoader.getRound(context, holder.bundle_space_index_enter_gridview_item_img, link.getIcon(), 1);
		return cv;
	}
	/**
	 * Stores the two child views so a recycled cell does not have to look them up again.
	 */
	public static class ViewHolder{
		TextView bundle_space_index_enter_gridview_item_name;
		ImageView bundle_space_index_enter_gridview_item_img;
	}
}
