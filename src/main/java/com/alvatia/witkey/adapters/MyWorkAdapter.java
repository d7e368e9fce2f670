/*
 * Binds OrderWork entries to rows of R.layout.item_task_layout. The list passed in is kept by
 * reference: addListItems and removeItem change it in place, removeAllListData swaps in a new
 * empty list, and each calls notifyDataSetChanged. getView reuses recycled rows through a
 * ViewHolder kept as the view tag, then fills avatar, name, title, date, price, order text and a
 * hosting badge.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.cache.ZBJImageCache;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.order.OrderWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工作去
 * 
 */
public class MyWorkAdapter extends BaseAdapter {

	private Context mContext;
	private List<OrderWork> mList;

	private static final String IS_HOSTED = "未托管赏金";
	private LayoutInflater mInflater;
	/**
	 * Scratch reference reassigned at the start of every getView call; nothing relies on its value
	 * between calls.
	 */
	ViewHolder holder = null;

	public MyWorkAdapter(Context context, List<OrderWork> list) {
		this.mContext = context;
		this.mList = list;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends each entry in order, then redraws; an empty list still triggers a redraw.
	 */
	public void addListItems(List<OrderWork> list) {
		int count = list.size();
		for (int i = 0; i < count; i++) {
			mList.add(list.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public OrderWork getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_task_layout, null);
			holder.readLayout = (LinearLayout) view
					.findViewById(R.id.read_layout);
			// The read section is hidden once, when a row is first inflated, and no later bind
			// shows it.
			holder.readLayout.setVisibility(View.GONE);
			holder.face = (ImageView) view.findViewById(R.id.need_face);
			holder.name = (TextView) view.findViewById(R.id.name_tv);
			holder.title = (TextView) view.findViewById(R.id.title_tv);
			holder.doneNum = (TextView) view.findViewById(R.id.read_num);
			holder.leftTime = (TextView) view.findViewById(R.id.read_days);
			holder.amount = (TextView) view.findViewById(R.id.left_money);
			holder.city = (TextView) view.findViewById(R.id.read_days);
			holder.isTG = (ImageView) view.findViewById(R.id.task_state);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		OrderWork work = mList.get(position);
		String face_url = work.getFace();
		ZBJImageCache.getInstance().downloadImage(holder.face, face_url, R.drawable.default_face);
		holder.name.setText(work.getNickName());
		if (work.getIsPai() == 1) {
			Drawable dr = mContext.getResources().getDrawable(R.drawable.paidan);
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());// 设置边界
			ImageSpan span = new ImageSpan(dr, ImageSpan.ALIGN_BOTTOM);// 自定义ImageSpan
			// The six characters of "[flag]" are prepended and then covered by the ImageSpan, so
			// the drawable sits before the title; for title "Logo" the text is "[flag]Logo" and
			// the span covers indices 0 to 5.
			SpannableString ss = new SpannableString("[flag]" + work.getTitle());
			ss.setSpan(span, 0, "[flag]".length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 用ImageSpan替换
			holder.title.setText(ss);
		} else {
			holder.title.setText(work.getTitle());
		}

		holder.leftTime.setText(work.getDateStr());
		Double amount = StringUtils.parseDouble(work.getAmount());
		String text = "";
		// Amounts below zero or within 0.001 of zero get the placeholder text; "0.0005" shows the
		// placeholder, while "12.5" shows the raw getAmount string unchanged.
		if (amount < 0.0 || (amount - 0.0 > -0.001 && amount - 0.0 < 0.001)) {
			text = "出价: <font color='#ff6f20'>￥ 暂未定价</font>";
		} else {
			text = "出价: <font color='#ff6f20'>￥ " + work.getAmount()
					+ "</font>";
		}
		holder.amount.setText(Html.fromHtml(text));
		holder.doneNum.setText(work.getOrderStr());
		// Both branches set visibility so a recycled row does not keep the previous row's badge
		// state.
		if (StringUtils.isEmpty(work.getHost_amount())) {
			holder.isTG.setVisibility(View.GONE);
		} else {
			holder.isTG.setVisibility(View.VISIBLE);
			float hostAmount = 0.0f;
			// A value that fails to parse leaves hostAmount at 0, so "abc" shows the not-hosted
			// image while "50" shows the hosted one.
			try {
				hostAmount = Float.parseFloat(work.getHost_amount());
			} catch (Exception e) {
			}
			if (hostAmount > 0) {
				holder.isTG.setImageResource(R.drawable.main_hosting_yes);
			} else {
				holder.isTG.setImageResource(R.drawable.main_hosting_no);
			}
		}
		return view;
	}

	public void removeAllListData() {
		this.mList = new ArrayList<OrderWork>();
		this.notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView face;
		TextView title;
		TextView name;
		TextView city;
		TextView amount;
		ImageView isTG;
		TextView leftTime;
		TextView doneNum;
		LinearLayout readLayout;

	}

	public void removeItem(String task_id) {
		int pos = 0;
		// Removes only the first entry with a matching task id and breaks right after, before the
		// for-each iterator can advance over the changed list; with no match the list is unchanged
		// but still redrawn.
		for (OrderWork work : mList) {
			if (work.getTaskId().equals(task_id)) {
				mList.remove(pos);
				break;
			} else {
				pos++;
			}
		}
		notifyDataSetChanged();
	}

}
