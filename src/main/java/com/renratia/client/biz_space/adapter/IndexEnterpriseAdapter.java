/*
 * Feeds a ListView with one row per Company from the list passed to the constructor, and keeps
 * that list by reference rather than copying it. getView inflates a row only when no recycled view
 * is offered, caches its five child views in a ViewHolder stored as the view's tag, and then binds
 * the company's data. That data is the logo, brand name, last-quarter income, a space-joined skill
 * string built by getSkills, and the first joined space's workshop name.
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
import com.renratia.client.biz_space.entity.Company;

import java.util.List;

public class IndexEnterpriseAdapter extends BaseAdapter{
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<Company> list = null;
	/**
	 * A null datas list is stored as is, so getCount throws a NullPointerException the first time
	 * the list asks for a count.
	 */
	public IndexEnterpriseAdapter(Context context,List<Company> datas){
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
		// A null cv means there is no recycled row, so the layout is inflated and its children are
		// looked up once; otherwise the holder saved with setTag is reused.
		if(cv == null){
			holder = new ViewHolder();
			cv = inflater.inflate(R.layout.bundle_space_index_space_enterprise_listview_item, null);
			holder.bundle_space_index_enterprise_listview_item_img = (ImageView) cv.findViewById(R.id.bundle_space_index_enterprise_listview_item_img);
			holder.bundle_space_index_enterprise_listview_item_name = (TextView) cv.findViewById(R.id.bundle_space_index_enterprise_listview_item_name);
			holder.bundle_space_index_enterprise_listview_item_community_name = (TextView) cv.findViewById(R.id.bundle_space_index_enterprise_listview_item_community_name);
			holder.bundle_space_index_enterprise_listview_item_price = (TextView) cv.findViewById(R.id.bundle_space_index_enterprise_listview_item_price);
			holder.bundle_space_index_enterprise_listview_item_skill = (TextView) cv.findViewById(R.id.bundle_space_index_enterprise_listview_item_skill);
			cv.setTag(holder);
		} else {
			holder = (ViewHolder)cv.getTag();
		}
		Company company = list.get(position);
		ImageLoader.getRound(context,holder.bundle_space_index_enterprise_listview_item_img,company.getCompanyLogo(),R.drawable.graybg,3) ;
		holder.bundle_space_index_enterprise_listview_item_name.setText(company.getBrandName());
		// A null income leaves the price text empty instead of showing the string null.
		String pice = "";
		if(company.getLastQuarterIncome() != null){
			pice = company.getLastQuarterIncome().toString();
		}
		holder.bundle_space_index_enterprise_listview_item_price.setText(pice);
		holder.bundle_space_index_enterprise_listview_item_skill.setText(getSkills(company.getExpertNameTree()));
		// Both branches set visibility because a recycled row may still carry the state of an
		// earlier company. With no joined spaces the label is removed from the layout; otherwise
		// only the first entry's workshop name is shown.
		if(company.getJoinSpaceList() == null || company.getJoinSpaceList().isEmpty()){
			holder.bundle_space_index_enterprise_listview_item_community_name.setVisibility(View.GONE);
		} else {
			holder.bundle_space_index_enterprise_listview_item_community_name.setVisibility(View.VISIBLE);
			holder.bundle_space_index_enterprise_listview_item_community_name.setText(company.getJoinSpaceList().get(0).getWorkshopName());
		}
		return cv;
	}
	public static class ViewHolder{
		ImageView bundle_space_index_enterprise_listview_item_img = null;
		TextView bundle_space_index_enterprise_listview_item_name = null;
		TextView bundle_space_index_enterprise_listview_item_community_name = null;
		TextView bundle_space_index_enterprise_listview_item_price = null;
		TextView bundle_space_index_enterprise_listview_item_skill = null;
	}
	/**
	 * Appends each skill followed by one space, so ["Java", "UI"] yields "Java UI " with a
	 * trailing space; a null or empty list gives the empty string.
	 */
	private String getSkills(List<String> skills){
		String  s = "";
		if(skills != null && !skills.isEmpty()){
			StringBuilder sb = new StringBuilder(skills.size());
			for(int i=0;i<skills.size();i++){
				sb.append(skills.get(i)).append(" ");
			}
			s = sb.toString();
		}
		return s;
	} 
}
