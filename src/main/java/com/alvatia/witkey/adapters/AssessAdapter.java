/*
 * Binds evaluation records to rows of assess_item. getView inflates or recycles a row with a
 * ViewHolder, and defaultHireLayout fills it from one AssessStream: evaluator name, title, rating
 * word, comment, up to two impression names, amount and date. The adapter holds the caller's list
 * itself, so addListItems appends into that list. setNewDataList and removeAllListData swap in
 * another list and refresh.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.assess.AssessStream;
import com.alvatia.witkey.model.assess.ImpressionStream;
import com.alvatia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AssessAdapter extends BaseAdapter {
	protected Context context = null;
	private List<AssessStream> dataList = null;
	private LayoutInflater listContainer = null;
	private int streamLayout = R.layout.assess_item;
	int type = 0;
	protected View.OnClickListener faceClick = null;
	protected View.OnClickListener statusClick = null;

	public void setHireType(int type) {
		this.type = type;
	}

	public void removeAllListData() {
		// A new empty list replaces the reference, so the list the caller passed in keeps its
		// items.
		dataList = new ArrayList<AssessStream>();
		notifyDataSetChanged();
	}

	public AssessAdapter(Context context, List<AssessStream> mWorkItemList) {
		this.context = context;
		dataList = mWorkItemList;
		listContainer = LayoutInflater.from(context);

	}

	public void addListItems(List<AssessStream> mList) {
		int size = mList.size();
		for (int i = 0; i < size; i++) {
			dataList.add(mList.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public AssessStream getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public void setNewDataList(List<AssessStream> mList) {
		dataList = mList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;
		final AssessStream ws = dataList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = listContainer.inflate(streamLayout, null);
			viewHolder.userId = view.findViewById(R.id.ass_user_id);
			viewHolder.itemsAssName = (TextView) view
					.findViewById(R.id.ass_user_name);
			viewHolder.itemsTitle = (TextView) view
					.findViewById(R.id.ass_title);
			viewHolder.itemsStatus = (TextView) view
					.findViewById(R.id.ass_state);
			viewHolder.itemsAssContent = (TextView) view
					.findViewById(R.id.ass_pingjia);
			viewHolder.itemsAssImpression = (TextView) view
					.findViewById(R.id.ass_yinxiang);
			viewHolder.itemsAmount = (TextView) view.findViewById(R.id.ass_money);
			viewHolder.itemsDate=(TextView) view.findViewById(R.id.ass_time);
			// The holder is stored on the row so a recycled convertView skips the findViewById
			// lookups.
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		defaultHireLayout(viewHolder, ws, position);
		return view;
	}

	static class ViewHolder {
		public View userId;//id
		public TextView itemsAssName;// 评价人名
		public TextView itemsTitle;// 标题
		public TextView itemsStatus;// 评价状态
		public TextView itemsAssContent;// 评价信息
		public TextView itemsAssImpression;//印象信息
		public TextView itemsAmount;// 金额
		public TextView itemsDate;//时间
	}

	protected void defaultHireLayout(ViewHolder viewHolder,
			AssessStream ws, int position) {
		
		// The evaluator's user id is kept on this view's tag for whoever reads it from the row.
		viewHolder.userId.setTag(ws.getPuser_id());
		String tempStr;
		// With a brand name, the formatted name1 text is shown; otherwise a fixed fallback label
		// is put before name1 formatted with the same missing value.
		if(!StringUtils.isEmpty(ws.getPbrandname())){
			tempStr = context.getString(R.string.name1, ws.getPbrandname());
			SpannableStringBuilder builder = new SpannableStringBuilder(tempStr);
			viewHolder.itemsAssName.setText(builder);
		}else{
			tempStr=context.getString(R.string.name1, ws.getPbrandname());
			viewHolder.itemsAssName.setText("未知名称"+tempStr);
		}
		
		String tempTitle=context.getString(R.string.name2, ws.getTitle());
		if(!StringUtils.isEmpty(ws.getTitle())){
			SpannableStringBuilder builder = new SpannableStringBuilder(tempTitle);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xfff8b346);
			// Colours the first title-length characters, which assumes name2 puts the title at the
			// start; for example, a 4-character title colours indices 0 to 3. EXCLUSIVE_INCLUSIVE
			// lets text later inserted at the span's end take the colour.
			builder.setSpan(colorSpan, 0, ws.getTitle().length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			viewHolder.itemsTitle.setText(builder);
		}else{
			viewHolder.itemsTitle.setText("未知标题"+tempTitle);
		}
		
		// 0 差评, 1 中评, 2 好评
		int pStatus = Integer.parseInt(ws.getScore());
		// parseInt throws NumberFormatException on a non-numeric score, and only 0, 1 and 2 set a
		// status text.
		if (pStatus == 0) {
			viewHolder.itemsStatus.setText("差评");
		} else if (pStatus == 1) {
			viewHolder.itemsStatus.setText("中评");
		}else if (pStatus == 2) {
			viewHolder.itemsStatus.setText("好评");
		}
		
		viewHolder.itemsAssContent.setText(context.getString(R.string.main_user_pingjia, ws.getComment()));
		
		List<ImpressionStream> yxList=ws.getYx();
		String tempYx = "";
		// Joins the names of at most the first two impressions with no separator, so A, B, C gives
		// "AB". An empty list leaves the text formatted with an empty string.
		if(yxList.size()!=0){
			if(yxList.size()<2){
				for(int i=0;i<yxList.size();i++){
					tempYx+=yxList.get(i).getYx_name();
				}
			}else{
				for(int i=0;i<2;i++){
					tempYx+=yxList.get(i).getYx_name();
				}
			}
		}
		viewHolder.itemsAssImpression.setText(context.getString(R.string.main_user_yinxiang, tempYx));
		
		viewHolder.itemsAmount.setText(context.getString(R.string.ass_price,
				ws.getAmount()));
		
		viewHolder.itemsDate.setText(ws.getDateymd());
	}

}
