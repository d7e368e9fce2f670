/*
 * Shows the SPU activities the user has already signed up for as list rows, each with a cover
 * image, a title and a sign-up count. The caller's list becomes the adapter's backing list.
 * addList, clearList and removeById change that list and then refresh the view. getData hands back
 * the same live list, not a copy.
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
import com.alvatia.model.spu.SignedUpSpuActivity;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class SPUSignedUpListAdapter extends BaseAdapter {

	/**
	 * Used only to get a LayoutInflater when new rows are created.
	 */
	private Context mContext;
	private List<SignedUpSpuActivity> mDataList;

	public SPUSignedUpListAdapter(Context context,
			List<SignedUpSpuActivity> datas) {
		mContext = context;
		// A null argument becomes an empty list, so the count, add and clear methods never meet a
		// null backing list.
		mDataList = datas == null ? new ArrayList<SignedUpSpuActivity>() : datas;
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
	 * The id is the row position, so it changes when items are removed or the list is cleared.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<SignedUpSpuActivity> getData() {
		return mDataList;
	}

	public void removeById(int spuId) {
		for (SignedUpSpuActivity item : mDataList) {
			if (item.getSpuId() == spuId) {
				// The break right after remove stops the loop before the iterator moves past the
				// changed list. Only the first item with a matching spuId is removed. If nothing
				// matches, the list and the display stay as they were.
				mDataList.remove(item);
				notifyDataSetChanged();
				break;
			}
		}
	}

	class ViewHolder {
		ImageView serviceCover;
		TextView spuTitle;
		TextView spuAmount; // 报名数
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated only when there is no recycled view; the holder in its tag then
		// serves every later reuse.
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
		SignedUpSpuActivity item = (SignedUpSpuActivity) getItem(position);
		ImageUtils.displayImage(holder.serviceCover, item.getSpuImgUrl(),
				R.drawable.default_file);
		holder.spuTitle.setText(item.getSpuTitle() + "");
		// The HTML colours just the number: an amount of 12 shows as 报名：12 with 12 in #F5A623.
		holder.spuAmount
				.setText(Html
						.fromHtml("报名：<font color=\"#F5A623\">"
								+ item.getSignUpAmount() + "</font>"));
		return convertView;
	}

	public void addList(List<SignedUpSpuActivity> listData) {
		// Null or empty input is ignored, which avoids a needless refresh.
		if (listData != null && listData.size() > 0) {
			mDataList.addAll(listData);
			notifyDataSetChanged();
		}
	}

	public void clearList() {
		mDataList.clear();
		notifyDataSetChanged();
	}

}
