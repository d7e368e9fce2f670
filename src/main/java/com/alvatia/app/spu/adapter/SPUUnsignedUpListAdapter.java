/*
 * Shows SPU activities the user has not signed up for yet, using the same row layout and fields as
 * the signed-up list. The caller's list is kept as the backing list, so getData returns that live
 * list. addList and clearList change the list and then redraw the rows. Unlike the signed-up list,
 * this adapter has no removal by id.
 */
package com.alvatia.app.spu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.cache.ImageUtils;
import com.alvatia.model.spu.UnsignedUpSpuActivity;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class SPUUnsignedUpListAdapter extends BaseAdapter {

	private Context mContext;
	private List<UnsignedUpSpuActivity> mDataList;

	public SPUUnsignedUpListAdapter(Context context,
			List<UnsignedUpSpuActivity> datas) {
		mContext = context;
		// A null list is replaced with an empty one, so size and addAll never fail on null.
		mDataList = datas == null ? new ArrayList<UnsignedUpSpuActivity>() : datas;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable across clears.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView serviceCover;
		TextView spuTitle;
		TextView spuAmount; // 报名数
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused; findViewById runs only when the layout is inflated, and the holder is
		// read back from the tag afterwards.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_spu_service, null);
			holder.serviceCover = (ImageView) convertView
					.findViewById(R.id.activity_cover);
			holder.spuTitle = (TextView) convertView.findViewById(R.id.activity_title);
			holder.spuAmount = (TextView) convertView.findViewById(R.id.activity_amout);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		UnsignedUpSpuActivity item = (UnsignedUpSpuActivity) getItem(position);
		ImageUtils.displayImage(holder.serviceCover, item.getSpuImgUrl(),
				R.drawable.default_file);
		holder.spuTitle.setText(item.getSpuTitle() + "");
		// Renders the sign-up count in orange after the label, for example 报名：5 with 5 coloured.
		holder.spuAmount
				.setText(Html
						.fromHtml("报名：<font color=\"#F5A623\">"
								+ item.getSignUpAmount() + "</font>"));
		return convertView;
	}

	/**
	 * A null or zero-length list adds nothing and skips notifyDataSetChanged.
	 */
	public void addList(List<UnsignedUpSpuActivity> listData) {
		if (listData != null && listData.size() > 0) {
			mDataList.addAll(listData);
			notifyDataSetChanged();
		}
	}

	public void clearList() {
		mDataList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the backing list itself, so changes made through it appear only after the next
	 * refresh.
	 */
	public List<UnsignedUpSpuActivity> getData() {
		return mDataList;
	}

}
