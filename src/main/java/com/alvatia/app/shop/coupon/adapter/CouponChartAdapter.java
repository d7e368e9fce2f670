/*
 * Backs a list view of coupon-use records, one row per CouponUseItem showing the employer
 * nickname, the task id and the receive time. getView inflates item_coupon_chart only for a fresh
 * row and caches its child views in a ViewHolder kept in the row's tag. Each bind attaches a click
 * listener that logs the click and opens OrderDetailActivity with the task id as a string extra.
 * The list is the caller's own object, set in the constructor; removeAllListData and addList
 * change it in place and then call notifyDataSetChanged so the view redraws.
 */
package com.alvatia.app.shop.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.shop.coupon.CouponUseItem;
import com.alvatia.witkey.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponChartAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty default with the caller's list reference itself, so
	 * changes made here and by the caller affect the same list.
	 */
	private List<CouponUseItem> mCouponUseItems = new ArrayList<CouponUseItem>(0);
	private Context mContext;

	public CouponChartAdapter(Context context, List<CouponUseItem> couponUseItems) {
		this.mContext = context;
		this.mCouponUseItems = couponUseItems;
	}

	@Override
	public int getCount() {
		return mCouponUseItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mCouponUseItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so a row is identified only by its position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// The item is read before the row is set up and is final so the click listener below can
		// capture it.
		final CouponUseItem couponUseItem = mCouponUseItems.get(position);
		// Only a fresh row is inflated and searched for its views; a recycled row gets its
		// ViewHolder back from getTag, which works because setTag is called on every inflated row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_chart, null);
			viewHolder.couponUserNameTextView = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.getCouponDateTextView = (TextView) convertView.findViewById(R.id.get_date_tv);
			viewHolder.orderIdTextView = (TextView) convertView.findViewById(R.id.order_id_tv);
			viewHolder.couponUseLayout = (RelativeLayout) convertView.findViewById(R.id.coupon_use_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.couponUserNameTextView.setText(couponUseItem.getEmployerNickname());
		viewHolder.orderIdTextView.setText(String.valueOf(couponUseItem.getTaskId()));
		viewHolder.getCouponDateTextView.setText(timestampToString(couponUseItem.getReceiveDate()));
		// The listener is replaced on every bind, so a recycled row opens the order of the item it
		// shows now, not the one it first showed.
		viewHolder.couponUseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("list",couponUseItem.getTaskId()+""));
				Intent intent = new Intent(mContext, OrderDetailActivity.class);
				// The task id goes out as a String, e.g. 12345 becomes "12345".
				intent.putExtra("task_id", "" + couponUseItem.getTaskId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	// 毫秒换算成日期
	private String timestampToString(long times) {
		// The pattern always gives 19 characters in the device's default time zone, and cutting
		// the last three drops ":ss", so a time part "14:05:09" shows as "14:05".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = dateFormat.format(times);
		return date.substring(0, date.length() - 3);
	}

	/**
	 * Holds the four child views of one row so getView does not search the layout again on reuse.
	 */
	class ViewHolder {
		private TextView couponUserNameTextView;
		private TextView getCouponDateTextView;
		private TextView orderIdTextView;
		private RelativeLayout couponUseLayout;
	}

	/**
	 * 移除所有列表项
	 */
	public void removeAllListData() {
		// If the list is null, a new empty list is made here, which from then on is no longer
		// shared with the caller.
		if (mCouponUseItems == null) {
			mCouponUseItems = new ArrayList<CouponUseItem>();
		} else {
			mCouponUseItems.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加列表项
	 */
	public void addList(List<CouponUseItem> newCouponUseItems) {

		// A null or empty list is ignored and causes no redraw.
		if (newCouponUseItems != null && newCouponUseItems.size()>0) {
			mCouponUseItems.addAll(newCouponUseItems);
			notifyDataSetChanged();
		}
		
	}
}
