/*
 * Shows one row per HotShopItem, with its title, a start-to-end date range, an item count, an
 * image and a state label. The state value picks the label, its background colour, the text
 * colours and whether delete is enabled. The overview switch enables the view button. Row, view
 * and delete taps are forwarded to a HotShopItemLisener. Data is appended with addList and removed
 * with removeAll or removeItem.
 */
package com.alvatia.app.hot_shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.utils.TimeUtils;
import com.alvatia.app.hot_shop.HotShopActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.hot_shop.HotShopItem;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class HotShopListAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list so getCount works before any data arrives.
	 */
	private List<HotShopItem> mList = new ArrayList<HotShopItem>(0);
	private Context mContext;

	public HotShopListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Optional; when it is null, every tap is ignored.
	 */
	private HotShopActivity.HotShopItemLisener mLisener;

	public void setLisener(HotShopActivity.HotShopItemLisener lisener) {
		mLisener = lisener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public HotShopItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_hotshop, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HotShopItem item = mList.get(position);
		holder.mTitleText.setText(item.getTitle());
		// Both timestamps go through getDate, which keeps only the day part of the formatted text.
		holder.mTimeText.setText(getDate(item.getStartTime()) + "  至  "
				+ getDate(item.getEndTime()));
		holder.mNumText.setText("共" + item.getSize() + "件");
		ImageUtils.displayImage(holder.mShopImg, item.getImgUrl(),R.drawable.default_face);

		// State 1 and state 3 enable delete and state 2 disables it. Only state 3 greys the title
		// and time. Any other state value sets none of these, so the row keeps the label, colours
		// and button state of the view it was recycled from.
		if (item.getState() == 1) {// 未开始
			setStopState(false,holder);
			holder.mStateText.setText("未开始");
			holder.mStateText.setBackgroundColor(mContext.getResources()
					.getColor(R.color.bg_ff6900_80alpha));
			setBtnState(holder.mDelText, true);
		}else if(item.getState()==2){//进行中
			holder.mStateText.setText("进行中...");
			setStopState(false,holder);
			holder.mStateText.setBackgroundColor(mContext.getResources()
					.getColor(R.color.bg_51ea28_80alpha));
			setBtnState(holder.mDelText, false);
		}else if(item.getState()==3){
			setStopState(true,holder);
			holder.mStateText.setText("已结束");
			holder.mStateText.setBackgroundColor(mContext.getResources()
					.getColor(R.color.bg_373737_80alpha));
			setBtnState(holder.mDelText, true);
		}
		
		// The view button's enabled state follows the item's overview switch.
		if(item.isOverViewSwitch()){//查看 是否可用
			setBtnState(holder.mSeeText, true);
		}else{
			setBtnState(holder.mSeeText, false);
		}

		// A tap anywhere on the row asks the listener to edit this item.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLisener != null) {
					mLisener.edit(item);
				}
			}
		});

		holder.mSeeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLisener != null) {
					mLisener.see(item);
				}
			}
		});

		// Reads the enabled flag that setBtnState set in the state block above, so this must stay
		// after it. The disabled case installs an empty listener so a recycled row does not keep
		// an earlier row's delete handler.
		if (holder.mDelText.isEnabled()) {
			holder.mDelLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mLisener != null) {
						mLisener.onDel(item);
					}
				}
			});
		} else {
			holder.mDelLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}

		return convertView;
	}

	/**
	 * When the list is null it is replaced by an empty one with no notify. Otherwise it is cleared
	 * and the view refreshed.
	 */
	public void removeAll() {
		if (mList == null) {
			mList = new ArrayList<HotShopItem>(0);
		} else {
			mList.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Null or empty input is ignored. The null check on mList keeps the method usable after any
	 * earlier reset.
	 */
	public void addList(List<HotShopItem> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		if (mList == null) {
			mList = new ArrayList<HotShopItem>(0);
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Removal matches by equals. If the item is absent, nothing changes and no refresh is
	 * triggered.
	 */
	public void removeItem(HotShopItem item) {
		if (mList.contains(item)) {
			mList.remove(item);
			notifyDataSetChanged();
		}
	}

	public int getListSize() {
		return mList.size();
	}

	/**
	 * Formats the timestamp with TimeUtils and keeps the text before the first space. If there is
	 * no space, the whole string is kept.
	 */
	private String getDate(long time) {
		return TimeUtils.longToStringDayByMM(time).split(" ")[0];
	}

	/**
	 * Sets both the enabled flag and the text colour. getView later reads that flag to decide
	 * whether delete does anything.
	 */
	private void setBtnState(TextView tv, boolean isEnable) {
		tv.setEnabled(isEnable);
		if (isEnable) {
			tv.setTextColor(mContext.getResources().getColor(
					com.telnoren.platform.R.color.text_9));
		} else {
			tv.setTextColor(mContext.getResources()
					.getColor(R.color.text_11));
		}
	}
	
	/**
	 * A stopped row greys its title and time. An active row uses the normal colours.
	 */
	private void setStopState(boolean isStop,ViewHolder holder){
		if(isStop){
			holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.text_11));
			holder.mTimeText.setTextColor(mContext.getResources().getColor(R.color.text_11));
		}else{
			holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.text_10));
			holder.mTimeText.setTextColor(mContext.getResources().getColor(R.color.text_16));
		}
	}

	class ViewHolder {
		public ViewHolder(View v) {
			mShopImg = (ImageView) v.findViewById(R.id.hot_shop_img);
			mTitleText = (TextView) v.findViewById(R.id.hot_shop_title);
			mTimeText = (TextView) v.findViewById(R.id.hot_shop_time_text);
			mNumText = (TextView) v.findViewById(R.id.hot_shop_num_text);
			mSeeText = (TextView) v.findViewById(R.id.hot_shop_see_text);
			mDelText = (TextView) v.findViewById(R.id.hot_shop_del_text);
			mStateText = (TextView) v.findViewById(R.id.hot_shop_state_text);
			mDelLayout = (LinearLayout)v.findViewById(R.id.hot_shop_del_layout);
		}

		/** 面孔*/
		ImageView mShopImg;
		/** 标题*/
		TextView mTitleText;
		/** 时间*/
		TextView mTimeText;
		/** 件数*/
		TextView mNumText;
		/** 查看*/
		TextView mSeeText;
		/** 删除*/
		TextView mDelText;
		/** 状态*/
		TextView mStateText;
		/** 删除的布局*/
		LinearLayout mDelLayout;
	}

}
