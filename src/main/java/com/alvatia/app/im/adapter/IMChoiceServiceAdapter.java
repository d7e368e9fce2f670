/*
 * Lists HotShopServiceItem rows with a check mark, image, title, price and sales count, and lets
 * the user pick services. The picks are shared across screens through the ChoiceListCache
 * singleton. On each bind, compareItemState first syncs the item's choice flag from the cache, and
 * the row is then drawn from that flag. A click toggles both the flag and the cache, caps the
 * cache at three entries, reports the new count to the listener and refreshes the list. Items
 * whose joinedPromotion equals 1 are greyed out and refuse selection with a toast.
 */
package com.alvatia.app.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.app.im.activities.IMChooseServiceActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.hot_shop.HotShopServiceItem;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IMChoiceServiceAdapter extends BaseAdapter {

	private Context mContext;
	private List<HotShopServiceItem> mList;
	/**
	 * Holds the holder of the row bound most recently; getView reassigns it on every call.
	 */
	private ViewHolder holder = null;
	private LayoutInflater inflater;

	private DecimalFormat decimalFormat = new DecimalFormat("###0.00");

	/**
	 * Receives the cache size after each accepted toggle; it may stay null, and then no one is
	 * told.
	 */
	private IMChooseServiceActivity.ChoiceLisener mLisener;

	public IMChoiceServiceAdapter(Context context,
			List<HotShopServiceItem> mlist) {
		this.mContext = context;
		this.mList = mlist;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * A refresh is fired here, so the list stops showing old rows as soon as the data is
	 * cleared.
	 */
	public void removeAllListData() {
		// A null list is replaced by an empty one so addListItems can append to it.
		if (mList == null) {
			mList = new ArrayList<HotShopServiceItem>();
		} else {
			mList.clear();
		}
		notifyDataSetChanged();

	}

	public void addListItems(List<HotShopServiceItem> list) {
		// Null or empty input is ignored and triggers no refresh.
		if (null != list && list.size() != 0) {
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike removeAllListData, a null list stays null here and no refresh is fired.
	 */
	public void clear() {
		if (mList != null) {
			mList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Reads mList directly, so the list passed to the constructor must not be null unless
		// removeAllListData has replaced it.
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
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HotShopServiceItem shopItem = mList.get(position);
		// Syncing before reading isChoice makes the check mark follow the shared cache even when
		// another screen changed it.
		compareItemState(shopItem);
		if (shopItem.isChoice()) {
			holder.imgChoice.setImageResource(com.telnoren.platform.R.drawable.end_state);
		} else {
			holder.imgChoice.setImageResource(R.drawable.not_choose);
		}
		ImageUtils.displayImage(holder.imgUrl, shopItem.getImgUrl(),
				com.telnoren.platform.R.drawable.tu);
		holder.tvTitle.setText(shopItem.getSubject());

		// For example, an amount that prints as 20 with unit "hour" shows ￥20/hour; an empty or
		// null unit drops the slash and shows ￥20.
		holder.tvAmount.setText("￥" + shopItem.getAmount()
				+ (TextUtils.isEmpty(shopItem.getUnit()) ? "" : "/"
						+ shopItem.getUnit()));
		holder.tvNum.setText("已售" + shopItem.getSales());

		if (shopItem.getJoinedPromotion() == 1) {
			// 等于1说明服务已参加其他活动,不能选择
			setEnable(holder, false);
		} else {
			// Colors are reset in both branches because a recycled row may carry the greyed look
			// of another item.
			setEnable(holder, true);
		}

		// The listener is reattached on each bind and captures this row's item.
		holder.allView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// -判断是否可点
				if (shopItem.getJoinedPromotion() == 1) {
					ToastUtils.show(mContext, "该服务已参加其他活动", Toast.LENGTH_LONG);
					return;
				} else {
					// Deselecting clears the flag and removes the item from the shared cache.
					if (shopItem.isChoice()) {
						shopItem.setChoice(false);
						ChoiceListCache.getInstence().remove(shopItem);
					} else {
						// With 2 items picked, a third is accepted and the size becomes 3; the
						// next selection sees 3, shows a toast and returns without changing
						// anything.
						int s = ChoiceListCache.getInstence().size();
						if (s == 3) {
							ToastUtils.show(mContext, "最多选择3个",
									Toast.LENGTH_LONG);
							return;
						} else {
							shopItem.setChoice(true);
							// The item is added only when the cache list exists and does not
							// already contain it (by equals), so no duplicates are added.
							if (null != ChoiceListCache.getInstence()
									.getChoiceList()
									&& !ChoiceListCache.getInstence()
											.getChoiceList().contains(shopItem)) {
								ChoiceListCache.getInstence().add(shopItem);
							}

						}
					}
					// Reports the cache size after the change, so the value counts picks from
					// every screen that shares the cache.
					if (null != mLisener) {
						mLisener.onChoice(ChoiceListCache.getInstence().size());
					}
					// Refreshing re-runs compareItemState on all visible rows.
					notifyDataSetChanged();

				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the row views looked up once per inflated row.
	 */
	static class ViewHolder {
		private RelativeLayout allView;
		// 选择
		private ImageView imgChoice;
		// 头像
		private ImageView imgUrl;
		// 标题
		private TextView tvTitle;
		// 金额
		private TextView tvAmount;
		// 销量
		private TextView tvNum;

		public ViewHolder(View v) {
			allView = (RelativeLayout) v.findViewById(R.id.hot_choose_relat);
			imgChoice = (ImageView) v.findViewById(R.id.hot_choose_check_img);
			imgUrl = (ImageView) v.findViewById(R.id.hot_choose_face_img);
			tvTitle = (TextView) v.findViewById(R.id.hot_choose_title_text);
			tvAmount = (TextView) v.findViewById(R.id.hot_choose_price_text);
			tvNum = (TextView) v.findViewById(R.id.hot_choose_num_text);
		}

	};

	/**
	 * 设置颜色
	 * 
	 * @param h
	 * @param isEnable
	 */
	private void setEnable(ViewHolder h, boolean isEnable) {

		// Disabled rows use text_11 for both title and price; enabled rows use text_10 for the
		// title and text_16 for the price.
		if (!isEnable) {
			h.tvTitle
					.setTextColor(mContext.getResources().getColor(R.color.text_11));
			h.tvAmount
					.setTextColor(mContext.getResources().getColor(R.color.text_11));
		} else {
			h.tvTitle
					.setTextColor(mContext.getResources().getColor(R.color.text_10));
			h.tvAmount
					.setTextColor(mContext.getResources().getColor(R.color.text_16));
		}

	}

	/**
	 * 设置选中状态对象
	 */
	private void compareItemState(HotShopServiceItem shopItem) {
		// The flag is rewritten only when the cache holds entries; with an empty or null cache,
		// the item keeps whatever flag it had. Outside IMChooseServiceActivity, a non-empty cache
		// unchecks every item.
		if (null != ChoiceListCache.getInstence().getChoiceList()
				&& ChoiceListCache.getInstence().size() > 0) {
			if (mContext instanceof IMChooseServiceActivity
					&& ChoiceListCache.getInstence().getChoiceList()
							.contains(shopItem)) {
				shopItem.setChoice(true);
			} else {
				shopItem.setChoice(false);
			}

		}

	}

	/**
	 * Registers the callback told the selection count after each toggle.
	 */
	public void setLisener(IMChooseServiceActivity.ChoiceLisener lisener) {
		this.mLisener = lisener;
	}

}
