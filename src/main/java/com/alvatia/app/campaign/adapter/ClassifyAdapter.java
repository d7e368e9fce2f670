/*
 * Shows navigation models as text rows in a list, coloured by each model's selected flag. Tapping
 * a row moves the selection to it and redraws the list. It then logs the click, writes the row's
 * nav id into the shared enroll request, and opens NavigationServerLitsActivity with that request
 * and the row's category data. Every click changes the same request object, so each launch carries
 * the latest chosen nav id.
 */
package com.alvatia.app.campaign.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.campaign.NavigationServerLitsActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.campaign.EnrollRequest;
import com.alvatia.model.campaign.GetNavigationModel;
import com.alvatia.witkey.R;

import java.io.Serializable;
import java.util.List;

public class ClassifyAdapter extends BaseAdapter {

	private Context mContext;
	private List<GetNavigationModel> mDataList;
	private EnrollRequest request;
	/**
	 * 点击分类标签的角标
	 */
	private int mPoint = -1;

	public ClassifyAdapter(Context mContext, List<GetNavigationModel> mDataList, EnrollRequest request) {
		this.mContext = mContext;
		this.mDataList = mDataList;
		this.request = request;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are reused through the ViewHolder stored as the view's tag, so inflation and the
		// findViewById lookup happen only for new rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classify, null);
			holder.tvItem = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GetNavigationModel model = mDataList.get(position);
		holder.tvItem.setText(model.getNavName());
		// The colour is set on both branches, so a reused row never keeps the colour of the item
		// it showed before.
		if (model.isSelected()) {
			holder.tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.text_21));
		} else {
			holder.tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.text_10));
		}
		holder.tvItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//修改点击角标所对应的标签的节点
				if (mPoint != -1){
					mDataList.get(mPoint).setSelected(false);
				}
				model.setSelected(true);
				mPoint = position;
				
			    // The tapped item's model flag is already set, so the redraw recolours every
			    // visible row.
			    notifyDataSetChanged();
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("nav_list", "\u9009\u62e9\u5bfc\u822a"));
				request.setNavId(model.getNavId());
				Intent intent = new Intent(mContext, NavigationServerLitsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("enroll_request", request);
				// putSerializable takes a Serializable, so the category id value is cast.
				bundle.putSerializable("category_id", (Serializable) model.getCategoryIds());
				bundle.putLong("category_level",model.getCategoryLevel());
				bundle.putInt("is_filled",model.getIsFilled());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private void changeTvColor(){

	}

	class ViewHolder {
		TextView tvItem;
	}

}
