/*
 * Feeds a ListView with title/value rows, one row per BuyerInfoItem in the list given to the
 * constructor. getView inflates a row only when no recycled view is offered, and caches its two
 * TextViews in a ViewHolder tag so later binds only reset text. The adapter keeps the caller's
 * list object and changes it in place through removeAllListData and addList, each of which calls
 * notifyDataSetChanged so the list redraws.
 */
package com.alvatia.app.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.model.im.BuyerInfoItem;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class BuyerInfoAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 买家信息集合
	 */
	private List<BuyerInfoItem> mBuyerInfoList;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param buyerInfoList
	 */
	public BuyerInfoAdapter(Context context, List<BuyerInfoItem> buyerInfoList) {
		this.mContext = context;
		this.mBuyerInfoList = buyerInfoList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the view shows nothing instead of failing; a list of
		// 3 items gives 3.
		return mBuyerInfoList!=null && mBuyerInfoList.size() > 0 ? mBuyerInfoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mBuyerInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_buyer_info, null);
			mViewHolder.buyerInfoNameTextView = (TextView) convertView.findViewById(R.id.name_tv);
			mViewHolder.buyerInfoValueTextView = (TextView) convertView.findViewById(R.id.value_tv);
			convertView.setTag(mViewHolder);
		} else {
			// A recycled row carries the holder stored by setTag on first inflation, so no
			// findViewById lookups are repeated.
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		mViewHolder.buyerInfoNameTextView.setText(mBuyerInfoList.get(position).getTitle());
		// 显示值为空时显示"-"
		if (TextUtils.isEmpty(mBuyerInfoList.get(position).getShowValue())) {
			mViewHolder.buyerInfoValueTextView.setText("-");
		} else {
			mViewHolder.buyerInfoValueTextView.setText(mBuyerInfoList.get(position).getShowValue());
		}

		return convertView;
	}

	class ViewHolder {
		private TextView buyerInfoNameTextView;
		private TextView buyerInfoValueTextView;
	}

	/**
	 * 移除所有列表数据
	 */
	public void removeAllListData() {
		// A null list is replaced by an empty one, so a later addList has a list to append to.
		if (mBuyerInfoList == null) {
			mBuyerInfoList = new ArrayList<BuyerInfoItem>();
		} else {
			mBuyerInfoList.clear();
		}
        notifyDataSetChanged();
	}
	
	/**
	 * 添加列表数据
	 * @param items
	 */
	public void addList(List<BuyerInfoItem> items){
		// Null or empty input leaves the data unchanged and triggers no refresh.
		if(items!=null && items.size()>0){
			mBuyerInfoList.addAll(items);
			notifyDataSetChanged();
		}
	}
}
