/*
 * Shows one row per chat conversation in webim_conversation_item: the participant's name, the
 * unread total and the last message. It shares the list passed in, so addListItems appends into
 * that same list and refreshes.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.fufu.WebIMStream;
import com.alvatia.utils.StringUtils;

import java.util.List;

public class FuFuAdapter extends BaseAdapter {
	private Context context = null;
	private List<WebIMStream> dataList = null;
	private LayoutInflater listContainer = null;
	private int streamLayout = R.layout.webim_conversation_item;

	public FuFuAdapter(Context context, List<WebIMStream> mWorkItemList) {
		this.context = context;
		this.dataList = mWorkItemList;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public WebIMStream getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void addListItems(List<WebIMStream> mList) {
		int size = mList.size();
		for (int i = 0; i < size; i++) {
			dataList.add(mList.get(i));
		}
		notifyDataSetChanged();
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		ViewHolder viewHolder = null;
		final WebIMStream ws = dataList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			v = listContainer.inflate(streamLayout, null);
			// Holder lookups happen once per inflated row and are reused through the view tag.
			viewHolder.nameView = (TextView) v.findViewById(R.id.webim_conversation_sendnickname_text);
			viewHolder.unReadView = (TextView) v.findViewById(R.id.webim_conversation_sendtime_text);
			viewHolder.lastMsgView = (TextView) v.findViewById(R.id.webim_conversation_lastmsg_text);
			v.setTag(viewHolder);
		} else {
			v = convertView;
			viewHolder = (ViewHolder) v.getTag();
		}
		// The name comes from whichever side equals the participant, with a fixed fallback when
		// that nickname is empty. If neither side matches, the name is not set and a recycled row
		// keeps its previous text.
		if (ws.getFrom().equals(ws.getParticipant())) {
			if (StringUtils.isEmpty(ws.getFromNick())) {
				viewHolder.nameView.setText("未知昵称");
			}else {
				viewHolder.nameView.setText(ws.getFromNick());
			}
		}else if (ws.getTo().equals(ws.getParticipant())) {
			if (StringUtils.isEmpty(ws.getToNick())) {
				viewHolder.nameView.setText("未知昵称");
			}else {
				viewHolder.nameView.setText(ws.getToNick());
			}
		}
		
		// Visibility is reset first because a recycled row may have been hidden by an earlier zero
		// total; a total of 0 hides the count.
		viewHolder.unReadView.setVisibility(View.VISIBLE);
		viewHolder.unReadView.setText(""+ws.getTotal());
		
		if (ws.getTotal()==0) {
			viewHolder.unReadView.setVisibility(View.GONE);
		}
		
		viewHolder.lastMsgView.setText(ws.getMsg());

		return v;
	}
	
	public static class ViewHolder {
		public TextView nameView;// 昵称
		public TextView unReadView;// 未读数
		public TextView lastMsgView;//最后消息
	}

}
