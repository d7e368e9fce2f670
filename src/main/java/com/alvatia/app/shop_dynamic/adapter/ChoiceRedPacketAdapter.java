/*
 * Lists coupons for picking one; tapping a row returns that CouponItem under the extra
 * "CouponItem" with RESULT_OK and finishes the hosting activity. The context must be a
 * ChoiceRedPacketActivity, because the click handler casts it to one. Rows reuse inflated views
 * through a ViewHolder kept in the view's tag. The coupon type chooses which of three value panels
 * is visible. The classification and popularization flag choose the tag images.
 */
package com.alvatia.app.shop_dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.utils.TimeUtils;
import com.alvatia.app.shop_dynamic.ChoiceRedPacketActivity;
import com.alvatia.model.shop.coupon.CouponItem;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceRedPacketAdapter extends BaseAdapter {
	private List<CouponItem> mList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call; the holder that belongs to a given row is the one stored
	 * in that row's tag.
	 */
	private ViewHolder holder = null;

	/**
	 * Keeps the caller's list itself, so additions and clears here change that list too.
	 */
	public ChoiceRedPacketAdapter(Context context, List<CouponItem> mlist) {
		mContext = context;
		mList = mlist;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Does not call notifyDataSetChanged; the view is redrawn when addListItems next adds a
	 * non-empty batch.
	 */
	public void removeAllListData() {
		if (mList == null) {
			mList = new ArrayList<>();
		} else {
			mList.clear();
		}
	}

	public void addListItems(List<CouponItem> listItems) {
		// A null or empty batch is ignored and triggers no redraw.
		if (listItems == null || listItems.size() == 0)
			return;
		else {
			mList.addAll(listItems);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CouponItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and its views are looked up once; recycled rows take the holder
		// from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_list_choice_redpacket, null);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvRemainder = (TextView) convertView
					.findViewById(R.id.tv_remainder);
			holder.layoutEnoughSub = (RelativeLayout) convertView
					.findViewById(R.id.layout_enough_sub);
			holder.tvFaceValue = (TextView) convertView
					.findViewById(R.id.tv_face_value);
			holder.tvEnoughMoney = (TextView) convertView
					.findViewById(R.id.tv_enough_money);

			holder.layoutDiscount = (RelativeLayout) convertView
					.findViewById(R.id.layout_discount);
			holder.tvDiscountValue = (TextView) convertView
					.findViewById(R.id.tv_discount_value);

			holder.layoutQuota = (RelativeLayout) convertView
					.findViewById(R.id.layout_quota);
			holder.tvQuotaValue = (TextView) convertView
					.findViewById(R.id.tv_quota_value);

			holder.couponTagLayout = (LinearLayout) convertView.findViewById(R.id.coupon_tag_layout);
			holder.couponFirstTagImageView = (ImageView) convertView.findViewById(R.id.coupon_first_tag_iv);
			holder.couponSecondTagImageView = (ImageView) convertView.findViewById(R.id.coupon_second_tag_iv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CouponItem couponItem = mList.get(position);
		// Shows the validity range as the formatted begin day, then 至, then the formatted end day.
		holder.tvTime.setText(TimeUtils.longToStringDay(couponItem
				.getBeginTime())
				+ " 至 " + TimeUtils.longToStringDay(couponItem.getEndTime()));
		holder.tvRemainder.setText("剩余" + couponItem.getRemainAmount() + "张");
		// Types 0, 1 and 2 each show one panel and make the other two INVISIBLE, which keeps their
		// layout space so rows line up.
		switch (couponItem.getCouponType()) {
		case 0:// 满减券
			holder.layoutEnoughSub.setVisibility(View.VISIBLE);
			holder.layoutDiscount.setVisibility(View.INVISIBLE);
			holder.layoutQuota.setVisibility(View.INVISIBLE);
			holder.tvFaceValue.setText(couponItem.getFaceValue() + "");
			holder.tvEnoughMoney.setText("满" + couponItem.getEnoughMoney()
					+ "元使用");
			break;
		case 1:// 折扣券
			holder.layoutEnoughSub.setVisibility(View.INVISIBLE);
			holder.layoutDiscount.setVisibility(View.VISIBLE);
			holder.layoutQuota.setVisibility(View.INVISIBLE);
			holder.tvDiscountValue.setText(couponItem.getDiscount() + "");
			break;
		case 2:// 定额券
			holder.layoutEnoughSub.setVisibility(View.INVISIBLE);
			holder.layoutDiscount.setVisibility(View.INVISIBLE);
			holder.layoutQuota.setVisibility(View.VISIBLE);
			holder.tvQuotaValue.setText(couponItem.getFaceValue() + "");
			break;
		}

        // Classification 0 hides all tags. Otherwise a popularized coupon shows the commission tag
        // followed by the campaign tag, and a non-popularized one shows only the campaign tag.
        if(couponItem.getClassification() == 0){ //普通
            holder.couponTagLayout.setVisibility(View.GONE);
        }else{
        	holder.couponTagLayout.setVisibility(View.VISIBLE);
        	if (couponItem.getClassification() != 0 && couponItem.isPopularization()) {
                holder.couponFirstTagImageView.setImageResource(R.drawable.coupon_commission_tag);
                holder.couponSecondTagImageView.setImageResource(R.drawable.coupon_campaign_tag);
                holder.couponSecondTagImageView.setVisibility(View.VISIBLE);
            } else if (couponItem.getClassification() != 0 && !couponItem.isPopularization()) {
                holder.couponFirstTagImageView.setImageResource(R.drawable.coupon_campaign_tag);
                holder.couponSecondTagImageView.setVisibility(View.GONE);
            } else if (couponItem.isPopularization()) {
                holder.couponFirstTagImageView.setImageResource(R.drawable.coupon_commission_tag);
                holder.couponSecondTagImageView.setVisibility(View.GONE);
            }
        }
		
		// The click listener is replaced on each bind, so a recycled row always returns its
		// current coupon.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("CouponItem",
						couponItem);
				((ChoiceRedPacketActivity) mContext).setResult(Activity.RESULT_OK,
						data);
				((ChoiceRedPacketActivity) mContext).finish();
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so getView avoids repeated findViewById calls on recycled rows.
	 */
	static class ViewHolder {
		private TextView tvTime;
		private TextView tvRemainder;

		private RelativeLayout layoutEnoughSub;
		private TextView tvFaceValue;
		private TextView tvEnoughMoney;

		private RelativeLayout layoutDiscount;
		private TextView tvDiscountValue;

		private RelativeLayout layoutQuota;
		private TextView tvQuotaValue;

        private LinearLayout couponTagLayout;
        private ImageView couponFirstTagImageView;
        private ImageView couponSecondTagImageView;

	}

}
