/*
 * Binds PushTask entries to rows of R.layout.order_item, with the row text chosen by the orderType
 * given to the constructor. The task list is held by reference; addListItems and removeItem edit
 * it in place and removeAllListData swaps in a new empty list, each followed by
 * notifyDataSetChanged. getView fills nickname, title with an optional image prefix, state text
 * and bounty amount.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.task.PushTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单去
 * 
 */
public class OrderAdapter extends BaseAdapter {

	private Context mContext;
	private List<PushTask> mList;

	private LayoutInflater mInflater;
	/**
	 * 0 and 1 are the only values getView acts on; any other value leaves the time and state text
	 * as the layout or a recycled row had them.
	 */
	private int orderType = 0;
	private Handler mTimeHandle = null;

	public OrderAdapter(Context context, List<PushTask> list, int orderType) {
		this.mContext = context;
		this.mList = list;
		this.orderType = orderType;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addListItems(List<PushTask> list) {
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
	public PushTask getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// A fresh holder is built on every call, but on the recycled path it is replaced by the
		// one stored in the view's tag.
		ViewHolder holder = new ViewHolder();
		if (view == null) {
			view = mInflater.inflate(R.layout.order_item, null);
			holder.name = (TextView) view.findViewById(R.id.name_tv);
			holder.title = (TextView) view.findViewById(R.id.title_tv);
			holder.time = (TextView) view.findViewById(R.id.times_tv);
			holder.amount = (TextView) view.findViewById(R.id.amount_tv);
			holder.status = (TextView) view.findViewById(R.id.status_tv);
			holder.stateView = (TextView) view.findViewById(R.id.state_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		PushTask task = mList.get(position);
		holder.name.setText(task.getNickname());
		if (task.getIs_pai() == 1) {
			Drawable dr = mContext.getResources().getDrawable(R.drawable.paidan);
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());// 设置边界
			ImageSpan span = new ImageSpan(dr, ImageSpan.ALIGN_BOTTOM);// 自定义ImageSpan
			// "[flag]" is six characters; the ImageSpan covers indices 0 to 5 so the drawable is
			// drawn in their place ahead of the title.
			SpannableString ss = new SpannableString("[flag]"
					+ task.getTitle());
			ss.setSpan(span, 0, "[flag]".length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 用ImageSpan替换
			holder.title.setText(ss);
		} else {
			holder.title.setText(task.getTitle());
		}

		// Type 0 sets only the state text; type 1 also fills the time view with the start string.
		if (orderType == 0) {
			holder.stateView.setText("正等待你抢单");
		} else if (orderType == 1) {
			holder.time.setText(task.getStartstr());
			holder.stateView.setText("已经完成");
		}
		// An empty bounty shows "￥" above "0" because of the newline; otherwise the bounty string
		// is shown as given.
		if (StringUtils.isEmpty(task.getBountyamount())) {
			holder.amount.setText("￥\n" + 0);
		} else {
			holder.amount.setText("￥\n" + task.getBountyamount());
		}
		holder.amount.setBackgroundResource(R.drawable.rs_pay);
		return view;
	}

	public void removeAllListData() {
		this.mList = new ArrayList<PushTask>();
		this.notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView name;
		TextView title;
		TextView time;
		TextView status;
		TextView amount;
		TextView stateView;
	}

	public void removeItem(String task_id) {
		int pos = 0;
		for (PushTask work : mList) {
			if (work.getTask_id().equals(task_id)) {
				mList.remove(pos);
				break;
			} else {
				pos++;
			}
		}
		notifyDataSetChanged();
	}

}
