/*
 * Binds a list of service items into selectable rows, and the chosen set lives in the shared
 * ChoiceListCache singleton rather than in the adapter. On each bind, getView first syncs the
 * item's choice flag from the cache, then draws the check icon, image, title, price and sales.
 * Items already in a promotion are greyed out and refuse selection. A row click toggles the item
 * in the cache, capped at 20 entries, reports the new cache size to the listener and redraws.
 * Callers fill the list through addListItems and empty it through removeAllListData or clear.
 */
package com.alvatia.app.hot_shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.app.hot_shop.HotChooseServiceActivity;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.hot_shop.HotShopServiceItem;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HotChoiceServiceAdapter extends BaseAdapter {
	private List<HotShopServiceItem> mList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Shared by all getView calls; each call reassigns it before use, so it only holds the holder
	 * of the row being bound.
	 */
	private ViewHolder holder = null;
	private DecimalFormat decimalFormat= new DecimalFormat("###0.00");
	
	public HotChoiceServiceAdapter(Context context, List<HotShopServiceItem> mlist) {
		mContext = context;
		mList = mlist;
		inflater = LayoutInflater.from(mContext);
	}
	
	
	
	/**
	 * Empties the data without calling notifyDataSetChanged, unlike clear, so the view refreshes
	 * only on a later notify such as addListItems. A null list is replaced by a new empty one,
	 * which makes later addListItems calls possible.
	 */
	public void removeAllListData() {
		if (mList == null) {
			mList = new ArrayList<HotShopServiceItem>();
		} else {
			mList.clear();
		}
	}
	
	/**
	 * Null or empty input is ignored. mList must be non-null here: it comes from the constructor
	 * or from removeAllListData.
	 */
	public void addListItems(List<HotShopServiceItem> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}
	
	public void clear() {
		if (mList == null) {
			return;
		}
		mList.clear();
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public HotShopServiceItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_hot_choose, null);
			holder = new ViewHolder(
					convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final HotShopServiceItem item = mList.get(position);
		
		// Must run before the icon is picked so the flag matches the shared cache and not a stale
		// value from an earlier bind.
		compareItemState(item);
		
		if(item.isChoice()){
			holder.imgChoice.setImageResource(com.telnoren.platform.R.drawable.end_state);
		}else{
			holder.imgChoice.setImageResource(R.drawable.not_choose);
		}
		
		
		ImageUtils.displayImage(holder.imgUrl, item.getImgUrl(),com.telnoren.platform.R.drawable.tu);
		holder.tvTitle.setText(item.getSubject());
		// The unit suffix is added only when a unit exists: amount 12.5 with unit "h" shows
		// "￥12.5/h", and with an empty unit it shows "￥12.5".
		holder.tvAmount.setText("￥" + item.getAmount() + (TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit()));
		holder.tvNum.setText("已售" + item.getSales());
		
		// A joinedPromotion value of 1 greys the title and price. The click handler below checks
		// the same value and refuses selection.
		if (item.getJoinedPromotion() == 1) {
			setEnable(holder, false);
		}else{
			setEnable(holder, true);
		}
		
		
		holder.allView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (item.getJoinedPromotion() == 1) {
					ToastUtils.show(mContext, "该服务已参加其他活动", 1);
				} else {

					// Deselection is checked first, so an item can always be removed even when the
					// cache is full.
					if (item.isChoice()) {
						item.setChoice(false);
						ChoiceListCache.getInstence().remove(item);
					} else {
						// The cache size counts every chosen item, not only this list's. At
						// exactly 20 the add is refused with a toast and the flag stays false.
						if(ChoiceListCache.getInstence().size()==20){
							ToastUtils.show(mContext, "最多选择20个", 1);
							return;
						}
						item.setChoice(true);
						ChoiceListCache.getInstence().add(item);
					}
					
					// The listener receives the size after the change: with 3 chosen, selecting
					// one more reports 4.
					if (mLisener != null) {
						mLisener.onChoice(ChoiceListCache.getInstence().size());
					}
					
					// Redraws all rows so the check icon reflects the flag that was just toggled.
					notifyDataSetChanged();
				}
				
				
			}
		});
		
		return convertView;
	}
	
	
	private void setEnable(ViewHolder holder, boolean isEnable){
		if (!isEnable) {
			holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_11));
			holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.text_11));
		}else{
			holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_10));
			holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.text_16));
		}
	}
	
	/**
	 * contains relies on HotShopServiceItem equality. When the cache list is null or empty, the
	 * item's existing flag is left as it is.
	 */
	private void compareItemState(HotShopServiceItem mItem){
		if(ChoiceListCache.getInstence().getChoiceList()!=null&&ChoiceListCache.getInstence().size()>0){
			if (ChoiceListCache.getInstence().getChoiceList().contains(mItem)) {
				mItem.setChoice(true);
			}else{
				mItem.setChoice(false);
			}
		}
	} 
	

	private HotChooseServiceActivity.ChoiceLisener mLisener;

	public void setLisener(HotChooseServiceActivity.ChoiceLisener lisener) {
		mLisener = lisener;
	}

	static class ViewHolder {
		/** 总布局*/
		private RelativeLayout allView;
		/** 是否参加中标识*/
		private ImageView imgChoice;
		/** 人脸图标*/
		private ImageView imgUrl;
		/** 服务标题*/
		private TextView tvTitle;
		/** 所需金额*/
		private TextView tvAmount;
		/** 已售*/
		private TextView tvNum;
		
		public ViewHolder(View v) {
			allView = (RelativeLayout)v.findViewById(R.id.hot_choose_relat);
			imgChoice = (ImageView)v.findViewById(R.id.hot_choose_check_img);
			imgUrl = (ImageView)v.findViewById(R.id.hot_choose_face_img);
			tvTitle = (TextView)v.findViewById(R.id.hot_choose_title_text);
			tvAmount = (TextView)v.findViewById(R.id.hot_choose_price_text);
			tvNum = (TextView)v.findViewById(R.id.hot_choose_num_text);
		}
	}

}
