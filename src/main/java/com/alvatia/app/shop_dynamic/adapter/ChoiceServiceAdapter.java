/*
 * Lists shop services with check marks and lets the user keep at most one selected inside
 * ChoiceServiceActivity. choiceList is the caller's selection list: a row click toggles the item's
 * choice flag and its membership there, redraws the list, and then calls setServiceEnd on the
 * activity. compareItemState marks as chosen any item whose serviceId matches a selected item, so
 * items that arrive already selected show a check. The price column shows the app price with a
 * saving label only when both the app price and the difference are non-zero.
 */
package com.alvatia.app.shop_dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.app.shop_dynamic.ChoiceServiceActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChoiceServiceAdapter extends BaseAdapter {
	private List<ShopItem> mList;
	private List<ShopItem> choiceList;
	private Context mContext;
	private LayoutInflater inflater;
	private ViewHolder holder = null;

	/**
	 * Always two decimals and no grouping: 12.5 becomes "12.50" and 1234.567 becomes "1234.57".
	 */
	private DecimalFormat df = new DecimalFormat("###0.00");// 保留两位小数格式

	/**
	 * Both lists are kept by reference; clicks add to and remove from newSelectItems directly.
	 */
	public ChoiceServiceAdapter(Context context, List<ShopItem> mlist,
			List<ShopItem> newSelectItems) {
		mContext = context;
		mList = mlist;
		choiceList = newSelectItems;
		inflater = LayoutInflater.from(mContext);
	}

	public void removeAllListData() {
		if (mList == null) {
			mList = new ArrayList<>();
		} else {
			mList.clear();
		}
	}

	public void addListItems(List<ShopItem> listItems) {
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
	public ShopItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_choice_service,
					null);
			holder.imgChoice = (ImageView) convertView
					.findViewById(R.id.img_choice);
			holder.imgUrl = (ImageView) convertView.findViewById(R.id.img_url);
			holder.tvSubject = (TextView) convertView
					.findViewById(R.id.tv_subject);
			holder.tvAmount = (TextView) convertView
					.findViewById(R.id.tv_amount);
			holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
			holder.tvSjzx = (TextView) convertView.findViewById(R.id.tv_sjzx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ShopItem shopItem = mList.get(position);

		// Runs before the check mark is drawn, so an item selected earlier is marked chosen before
		// isChoice is read.
		compareItemState(shopItem);

		if (shopItem.isChoice()) {
			holder.imgChoice.setBackgroundResource(R.drawable.gouxuanok);
		} else {
			holder.imgChoice.setBackgroundResource(R.drawable.gouxuanno);
		}

		ImageUtils.displayImage(holder.imgUrl, shopItem.getImgurl(),
				com.telnoren.platform.R.drawable.tu);

		holder.tvSubject.setText(shopItem.getSubject());
		// Falls back to the plain amount when either value is 0. For example, amountApp 80 with
		// difference 20 shows "80" and "省20.00".
		if (shopItem.getAmountApp() == 0 || shopItem.getDifferenceAmount() == 0) {
			holder.tvAmount.setText(shopItem.getAmount() + "");
			holder.tvSjzx.setVisibility(View.GONE);
		} else {
			holder.tvAmount.setText(shopItem.getAmountApp() + "");
			holder.tvSjzx.setVisibility(View.VISIBLE);
			holder.tvSjzx.setText("省"+df.format(shopItem.getDifferenceAmount()));
		}
		// An empty or null unit shows nothing; otherwise the unit is prefixed with "/".
		if (TextUtils.isEmpty(shopItem.getUnit())) {
			holder.tvUnit.setText("");
		} else {
			holder.tvUnit.setText("/" + shopItem.getUnit());
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shopItem.isChoice()) {
					shopItem.setChoice(false);
					choiceList.remove(shopItem);
				} else {
					// An item is added unless exactly one is already selected; in that case only a
					// toast appears and the item stays unchecked.
					if (choiceList.size() != 1) {
						shopItem.setChoice(true);
						choiceList.add(shopItem);
					} else {
						ToastUtils.show(mContext, "最多只能选取一个", 1);
					}
				}

				// The redraw refreshes every check mark before the activity is told the selection
				// changed.
				notifyDataSetChanged();

				((ChoiceServiceActivity) mContext).setServiceEnd();

			}
		});

		return convertView;
	}

	/**
	 * Matches items by serviceId. It only ever sets the flag to true; unchecking happens in the
	 * click handler.
	 */
	private void compareItemState(ShopItem shopItem) {
		if (choiceList != null && choiceList.size() > 0) {
			for (int j = 0; j < choiceList.size(); j++) {
				if (shopItem.getServiceId() == choiceList.get(j)
						.getServiceId()) {
					shopItem.setChoice(true);
				}
			}
		}
	}

	static class ViewHolder {
		private ImageView imgChoice;
		private ImageView imgUrl;
		private TextView tvSubject;
		private TextView tvAmount;
		private TextView tvUnit;
		private TextView tvSjzx;

	}

}
