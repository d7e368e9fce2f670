/*
 * Turns a list of SearchTask records into rows for a list widget. getView inflates a row or reuses
 * one, caches the row's child views in a ViewHolder kept in the row's tag, then fills in the
 * title, the HTML description, a progress line that depends on the mode, either the price or the
 * negotiable label, the escrow badge, the stop-bid label and the deadline. removeAllListData,
 * addListItems and removeItem all edit the shared list in place and then call notifyDataSetChanged
 * so the widget redraws.
 */
package com.alvatia.app.market.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.utils.Util;
import com.alvatia.model.screen.SearchTask;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class DemandCommonAdapter extends BaseAdapter {
	/**
	 * After construction this holds the caller's own list object, so clear and addAll here also
	 * change the list that was passed in.
	 */
	protected List<SearchTask> mList = new ArrayList<SearchTask>();
	protected Context context;
	/**
	 * Scratch reference that every getView call reassigns; it carries nothing from one row to the
	 * next.
	 */
	ViewHolder holder = null;
	
	public DemandCommonAdapter(Context context, List<SearchTask> list) {
		this.context = context;
		this.mList = list;
	}
	
	/**
	 * 清空所有列表数据
	 */
	public void removeAllListData(){
		// A null list is replaced rather than cleared, so later addListItems calls have a list to
		// append to.
		if(mList == null){
			mList = new ArrayList<SearchTask>();
		}else {
			mList.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 向列表中增加数据使用该方式
	 * @param items
	 */
	public void addListItems(List<SearchTask> items) {
		// Null input is ignored with no redraw, while an empty list still triggers one.
		if (items != null) {
			mList.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}
	/**
	 * 删除指定taskId的item
	 * @param taskId
	 */
	public void removeItem(String taskId) {
		int index = 0;
		for (SearchTask s : mList) {
			// Tasks match on the integer values of both ids, and only the first match is removed.
			if (StringUtils.parseInt(s.getTaskId()) == StringUtils.parseInt(taskId)) {
				mList.remove(index);
				// Breaking right after the removal stops the for-each iterator from moving on over
				// a list it no longer tracks, which can throw ConcurrentModificationException.
				break;
			} else {
				index++;
			}
		}
		// Redraws even when no task matched.
		notifyDataSetChanged();
	}

	@Override
	public SearchTask getItem(int position) {
		// A position past the end returns null instead of throwing.
		if (position < mList.size())
			return mList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row inflates the layout and looks up its views; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_searchtask_layout, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_title);
			holder.tvDescription = (TextView) convertView.findViewById(R.id.description_text_view);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.money_text_view);
			holder.tvTuoguan = (TextView) convertView.findViewById(R.id.state_ico_view_txt);
			holder.tvMode = (TextView) convertView.findViewById(R.id.textState);
			holder.tvLeftworkCount = (TextView) convertView.findViewById(R.id.tvLeftworkCount);
			holder.tvDeadline = (TextView) convertView.findViewById(R.id.tvDeadline);
			holder.tvNoMoney = (TextView) convertView.findViewById(R.id.tvNoMoney);
			holder.stopBidLabel= (ImageView) convertView.findViewById(R.id.stop_bid_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchTask searchTask = mList.get(position);
		holder.tvTitle.setText(searchTask.getTitle());
		holder.tvDescription.setText(Html.fromHtml(searchTask.getContent()));

		// Wraps the count in an HTML font tag so that Html.fromHtml shows it in colour inside the
		// progress text.
		String colorNum="<font color='#ff7603'>"+searchTask.getLeftworkCount()+"</font>";
		// 按任务模式显示进度
		switch (searchTask.getMode()){
			// Each mode code chooses its own label and progress text. Cases 16 and 99 show the
			// selected count instead of the left-work count, and any other code leaves both views
			// as they are.
			case 10:
				holder.tvMode.setText("比稿：");
				holder.tvLeftworkCount.setText(Html.fromHtml("获赏"+colorNum+"/共需"+searchTask.getWorksNum()));
				break;
			case 13:
				holder.tvMode.setText("招标：");
				holder.tvLeftworkCount.setText(Html.fromHtml("剩余"+colorNum+"/参与"+searchTask.getWorksNum()));
				break;
			case 16:
				holder.tvMode.setText("众包");
				holder.tvLeftworkCount.setText(Html.fromHtml("获赏<font color=\"#ff6f20\">"+searchTask.getSelected()+"</font>个/共需"+searchTask.getTotalNeed()+"个"));
				break;
			case 99:
				holder.tvMode.setText("计件：");
				holder.tvLeftworkCount.setText(Html.fromHtml("合格<font color='#ff7603'>"+searchTask.getSelected()+"</font>"));
				break;
			default:
				break;
		}
		double price = searchTask.getPrice();
		// The cast truncates toward zero, so any price below 1, such as 0.99, counts as 0 and the
		// row shows the negotiable label instead of an amount.
		int realPrice = (int) price;
		if (realPrice == 0) {
			holder.tvPrice.setVisibility(View.GONE);
			holder.tvTuoguan.setVisibility(View.GONE);
			holder.tvNoMoney.setVisibility(View.VISIBLE);
			holder.tvNoMoney.setText("可议价");
		} else{
			holder.tvPrice.setVisibility(View.VISIBLE);
			holder.tvTuoguan.setVisibility(View.VISIBLE);
			holder.tvNoMoney.setVisibility(View.GONE);
			// Formats the full double rather than the truncated value, using the default locale's
			// grouping; for example, 1234.5 prints as 1,234.5 in an English locale.
			holder.tvPrice.setText("" + Util.getRMBUnit() + NumberFormat.getInstance().format(price));
		}
		// 托管状态
		double bountyAmount = searchTask.getBountyAmount();
		// Text, background, colour and padding are set in both branches because a recycled row may
		// still hold the other state.
		if(bountyAmount == 0){
			holder.tvTuoguan.setText("未托管");
			holder.tvTuoguan.setBackgroundResource(R.drawable.weituoguan);
			holder.tvTuoguan.setTextColor(context.getResources().getColor(R.color.red_bg01));
			holder.tvTuoguan.setPadding(ConvertUtils.dip2px(context, 8),0,ConvertUtils.dip2px(context, 8),0);
		}else {
			holder.tvTuoguan.setBackgroundResource(R.drawable.yituoguan);
			holder.tvTuoguan.setTextColor(context.getResources().getColor(R.color.text_bg03));
			holder.tvTuoguan.setPadding(ConvertUtils.dip2px(context, 8),0,ConvertUtils.dip2px(context, 8),0);
			// Compares the doubles exactly: with a price of 500, a bounty of 500 shows the plain
			// escrowed label, while a bounty of 200 appends the amount as 200.0.
			if (bountyAmount==searchTask.getPrice()) {
				holder.tvTuoguan.setText("已托管");
			}else {
				holder.tvTuoguan.setText("已托管:"+bountyAmount);
			}
		}
		// Visibility is set in both directions because a recycled row keeps the previous item's
		// setting.
		if (searchTask.isSuspendBid()) {
			holder.stopBidLabel.setVisibility(View.VISIBLE);
		}else {
			holder.stopBidLabel.setVisibility(View.GONE);
		}
		holder.tvDeadline.setText(searchTask.getDeadline());
		return convertView;
	}

	static class ViewHolder {
		TextView tvPubTime, tvTuoguan, tvDescription, tvPrice, tvTitle,tvMode,tvLeftworkCount,tvDeadline,tvNoMoney;
		ImageView stopBidLabel;
	}
}
