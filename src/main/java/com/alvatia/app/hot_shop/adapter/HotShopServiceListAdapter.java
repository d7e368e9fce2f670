/*
 * Shows the chosen service items, each with an editable discount and purchase limit. When
 * permission is 1, it adds a trailing "add" row while the list holds fewer than MAX_NUM items.
 * TextWatchers write edits straight into the bound HotShopServiceItem, and a discount edit also
 * recomputes and shows the sale price. Delete and add taps go to the ArrItemClickLisener. The list
 * is replaced with setList, extended with addList and read back with getList.
 */
package com.alvatia.app.hot_shop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.app.hot_shop.HotShopDetailOrEditActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.hot_shop.HotShopServiceItem;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加服务 之后 显示的 列表 adapter
 * 
 */
public class HotShopServiceListAdapter extends BaseAdapter {

	/** 最多添加数量*/
	private final int MAX_NUM = 20;
	/** 显示的list 数据*/
	private List<HotShopServiceItem> mList = new ArrayList<HotShopServiceItem>(
			0);
	private Context mContext;
	/**
	 * 是否可编辑:1 可编辑 0 不可编辑
	 */
	private int mPermission = 0;

	/**
	 * Permission 1 makes the add row appear. Any other value shows only the items.
	 */
	public HotShopServiceListAdapter(Context context, int permission) {
		mContext = context;
		mPermission = permission;
	}

	/** 接口回调*/
	private HotShopDetailOrEditActivity.ArrItemClickLisener mLisener;

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public HotShopServiceItem getItem(int position) {
		// The position just past the data is the add row, which has no item, so null is returned
		// for it.
		if (position == mList.size() && mList.size() != MAX_NUM) {
			return null;
		} else {
			return mList.get(position);
		}
	}

	@Override
	public int getCount() {
		// With permission 1 and 5 items there are 6 rows, the last being the add row. With 20
		// items there are 20 rows and no add row.
		if (mPermission == 1 && mList.size() != MAX_NUM) {
			return mList.size() + 1;
		} else {
			return mList.size();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_hotservice, null);
		}

		// Reuses the holder stored in the view's tag, or creates and stores one the first time.
		ViewHolder holder = ViewHolder.getHolder(convertView);
		// The previous bind's watchers are detached before setText. Otherwise filling a recycled
		// row would fire the old watchers and write this row's values into another item.
		holder.mDiscountEdit.removeTextChangedListener(holder.mDiscountWatcher);
		holder.mLimitEdit.removeTextChangedListener(holder.mLimitWatcher);
		// The add row hides the item layout and delete icon and shows only the add text.
		if (position >= mList.size() && mList.size() != MAX_NUM) {// 当列表小于最多数量
			holder.mAddText.setVisibility(View.VISIBLE);
			holder.mItemLayout.setVisibility(View.GONE);
			holder.mDelImg.setVisibility(View.GONE);
			holder.mAddText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mLisener != null) {
						mLisener.onAdd();
					}
				}
			});

		} else {
			final HotShopServiceItem item = mList.get(position);
			ImageUtils.displayImage(holder.mFaceImg, item.getImgUrl(),R.drawable.default_face);
			holder.mTitleText.setText(item.getSubject());
			holder.mPriceText.setText("原价：￥" + item.getAmountApp());// 原价
			// The discounted price falls back to the original price until a sale value exists.
			holder.mDiscountText.setText("折扣价：￥"
					+ (TextUtils.isEmpty(item.getSale()) ? item.getAmountApp()
							: item.getSale()));
			holder.mDiscountEdit.setText(item.getDiscount());
			holder.mLimitEdit.setText("" + item.getRemain());
			holder.mAddText.setVisibility(View.GONE);
			holder.mDelImg.setVisibility(View.VISIBLE);
			holder.mItemLayout.setVisibility(View.VISIBLE);
			// A new watcher is built on every bind so it captures this row's item.
			holder.mDiscountWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					// Empty text leaves the item's discount unchanged. Text that is not a number,
					// such as ".", returns early.
					if (TextUtils.isEmpty(s.toString()) == false) {

						float value;
						try {
							value = Float.parseFloat(s.toString());
						} catch (NumberFormatException e) {
							return;
						}
						// Only 0 to 10 is allowed. Typing "95" drops the last character to "9".
						// That setText re-enters this watcher with "9", which is in range and gets
						// stored. The caret is then moved back to the end.
						if (value > 10) {//只能编辑0-10
							String str = s.toString();
							str = str.substring(0, str.length() - 1);
							holder.mDiscountEdit.setText(str);
							holder.mDiscountEdit.setSelection(holder.mDiscountEdit.getText().length());
							ToastUtils.show(mContext, "折扣不能大于10折", 1);
						} else {
							item.setDiscount(TextUtils.isEmpty(s.toString()) ? "0"
									: s.toString());
							float amount = Float.parseFloat(item
									.getAmountApp());
							float dis = Float.parseFloat(item.getDiscount());
							// The discount is on a 10-point scale: amount 200 with discount 8.5
							// gives 200 × 8.5 / 10 = 170.0, stored as "170.0".
							float sale = (amount * dis) / 10;
							item.setSale("" + sale);
							holder.mDiscountText.setText("折扣价：￥"
									+ (TextUtils.isEmpty(item.getSale()) ? item
											.getAmountApp() : item.getSale()));
						}

					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			};
			// Attached only after setText, so the initial fill does not trigger it.
			holder.mDiscountEdit.addTextChangedListener(holder.mDiscountWatcher);

			holder.mLimitWatcher = new TextWatcher() {// 限购数量

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					// An empty limit field is stored as -1.
					if (TextUtils.isEmpty(s.toString())) {
						item.setRemain(-1);
					} else {
						item.setRemain(Integer.parseInt(s.toString()));
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			};
			holder.mLimitEdit.addTextChangedListener(holder.mLimitWatcher);

			holder.mDelImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mLisener != null) {
						mLisener.onDel(item);
					}
				}
			});

		}

		return convertView;
	}

	static class ViewHolder {
		/** 添加  文字 */
		TextView mAddText;
		/** 布局*/
		RelativeLayout mItemLayout;
		/** 删除的按钮*/
		ImageView mDelImg;
		/** 人脸*/
		ImageView mFaceImg;
		/** 标题*/
		TextView mTitleText;
		/** 价格*/
		TextView mPriceText;
		/** 折扣*/
		TextView mDiscountText;
		/** 折扣编辑*/
		EditText mDiscountEdit;
		/** 有限数量*/
		EditText mLimitEdit;
		/**
		 * Kept in the holder so the next bind of this view can detach them.
		 */
		TextWatcher mDiscountWatcher;
		TextWatcher mLimitWatcher;

		private ViewHolder(View v) {
			mItemLayout = (RelativeLayout) v
					.findViewById(R.id.service_item_layout);
			mAddText = (TextView) v.findViewById(R.id.service_item_add_text);
			mDelImg = (ImageView) v.findViewById(R.id.service_item_del_img);
			mFaceImg = (ImageView) v.findViewById(R.id.service_item_img);
			mTitleText = (TextView) v
					.findViewById(R.id.service_item_title_text);
			mPriceText = (TextView) v
					.findViewById(R.id.service_item_price_text);
			mDiscountText = (TextView) v
					.findViewById(R.id.service_item_discount_text);
			mDiscountEdit = (EditText) v
					.findViewById(R.id.service_item_discount_edit);
			mLimitEdit = (EditText) v.findViewById(R.id.service_item_limit_edit);
		}

		public static ViewHolder getHolder(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			if (holder == null) {
				holder = new ViewHolder(v);
				v.setTag(holder);
			}
			return holder;
		}
	}

	/**
	 * 设置list
	 * 
	 * @param list
	 */
	public void setList(List<HotShopServiceItem> list) {
		// A null list is ignored. Otherwise the contents are copied into the adapter's own list,
		// and the caller's list object is not kept.
		if (list == null) {
			return;
		}
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 添加 list
	 * 
	 * @param list
	 */
	public void addList(List<HotShopServiceItem> list) {
		if (list == null) {
			return;
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 移除某个item
	 * 
	 * @param item
	 */
	public void removeItem(HotShopServiceItem item) {
		// Refreshes the view even when the item was not in the list.
		mList.remove(item);
		notifyDataSetChanged();
	}

	/**
	 * 设置点击事件接口
	 * 
	 * @param lisener
	 */
	public void setLisener(
			HotShopDetailOrEditActivity.ArrItemClickLisener lisener) {
		mLisener = lisener;
	}

	public List<HotShopServiceItem> getList() {
		// Returns the live list, so a caller's changes to it alter what the adapter shows.
		return mList == null ? new ArrayList<HotShopServiceItem>(0) : mList;
	}

}
