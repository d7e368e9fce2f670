/*
 * Lists current orders: setOrderList installs a new list, then getView binds each row with the
 * amount, a hosting icon, the title and a contact bar whose button opens a chat with the order's
 * user. Rows are recycled through a Holder kept in the view tag. The click handler casts the
 * adapter's context to MainFragmentActivity, so the adapter must be created with that activity as
 * its context.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.MainFragmentActivity;
import com.alvatia.witkey.model.noworder.NowOrderItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserSession;

public class NowOrderAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * Starts empty so getCount is 0 until setOrderList runs.
	 */
	private List<NowOrderItem> mNowOrder = new ArrayList<NowOrderItem>();
	boolean isSign = false;

	public NowOrderAdapter(Context context) {
		this.mContext = context;
		int level = 0;

		if (UserSession.getCurrent() != null
				&& UserSession.getCurrent().getSignlevel() != null) {
			String info = UserSession.getCurrent().getSignlevel().getLevel();
			// A null or empty level string leaves level at 0; other non-numeric text makes
			// parseInt throw NumberFormatException from the constructor.
			if (info != null && !"".equals(info)) {
				level = Integer.parseInt(info);
			}
		}
	}

	@Override
	public int getCount() {
		return mNowOrder.size();
	}

	@Override
	public Object getItem(int position) {
		return mNowOrder.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {

			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_now_order, null);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.name_text_view);
			holder.rmbSymbolTextView = (TextView) convertView
					.findViewById(R.id.rmb_symbol_text_view);
			holder.moneyTextView = (TextView) convertView
					.findViewById(R.id.money_text_view);
			holder.stateIcoImageView = (ImageView) convertView
					.findViewById(R.id.state_ico_image_view);
			holder.stateTxt = (TextView) convertView
					.findViewById(R.id.state_ico_view_txt);
			holder.descriptionTextView = (TextView) convertView
					.findViewById(R.id.description_text_view);
			holder.stateTextView = (TextView) convertView
					.findViewById(R.id.state_text_view);
			holder.statetimeTextView = (TextView) convertView
					.findViewById(R.id.state_time_text_view);
			holder.contactLayout = (LinearLayout) convertView
					.findViewById(R.id.contact_layout);
			holder.contactHireTextView = (TextView) convertView
					.findViewById(R.id.contact_hire_text_view);
			holder.contactHireRelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.contact_hire_relative_layout);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final NowOrderItem now = mNowOrder.get(position);

		// A new listener is attached on every bind and captures the final item, so a recycled row
		// always opens the chat for the order it currently shows.
		holder.contactHireTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final String userId = now.user_id;

				final String nick_name = now.nickname;

				((MainFragmentActivity) mContext).openChat(userId, nick_name);

			}
		});

		final String money = now.amount;
		// The amount is parsed as a double and truncated: "12.8" shows 12 with the currency
		// symbol, "0" or "0.5" truncates to 0 and shows the unpriced text without the symbol,
		// unparseable text is shown verbatim, and a null or empty amount shows the literal NULL.
		if (money != null && !"".equals(money)) {

			try {
				int price = (int) Double.parseDouble(money);
				if (price == 0) {

					holder.rmbSymbolTextView.setVisibility(View.GONE);
					holder.moneyTextView.setText("暂未定价");
				} else {

					holder.rmbSymbolTextView.setVisibility(View.VISIBLE);
					holder.moneyTextView.setText(price + "");
				}

			} catch (NumberFormatException e) {

				holder.moneyTextView.setText(money);
			}

		} else {

			holder.moneyTextView.setText("NULL");

		}
		String statestring = now.hosted;
		// Only the exact string "1" counts as hosted; null or any other value gets the not-hosted
		// icon.
		if ("1".equals(statestring)) {

			holder.stateIcoImageView.setImageResource(R.drawable.main_hosting_yes);

		} else {

			holder.stateIcoImageView.setImageResource(R.drawable.main_hosting_no);
		}

		holder.descriptionTextView.setText(now.title);

		// With isSign false, the contact bar shows only for hosted orders with a non-empty
		// user_id; with isSign true it shows for every row.
		if (!isSign) {

			if ("1".equals(now.hosted) && now.user_id != null
					&& !"".equals(now.user_id)) {

				holder.contactHireRelativeLayout.setVisibility(View.VISIBLE);
				holder.contactLayout.setVisibility(View.VISIBLE);
			} else {

				holder.contactLayout.setVisibility(View.GONE);
			}

		} else {

			holder.contactLayout.setVisibility(View.VISIBLE);

		}

		return convertView;
	}

	public void setOrderList(List<NowOrderItem> mNowOrder) {

		// A null list is ignored and the current rows stay as they are.
		if (mNowOrder != null) {

			this.mNowOrder = mNowOrder;
			notifyDataSetChanged();

		}

	}

	class Holder {

		public TextView nameTextView;// 姓名
		public TextView rmbSymbolTextView;// 资费标志
		public TextView moneyTextView;// 价格
		public ImageView stateIcoImageView;// 包养标志
		public TextView stateTxt;
		public TextView descriptionTextView;// 雇佣内容
		public TextView stateTextView;// 状态
		public TextView statetimeTextView;// 时间
		public LinearLayout contactLayout;// 包养条
		public TextView contactHireTextView;// 马上联系
		public RelativeLayout contactHireRelativeLayout;// 马上联系包
	}

}
