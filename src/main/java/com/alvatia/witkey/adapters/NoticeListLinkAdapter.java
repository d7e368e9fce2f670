/*
 * Shows notices in a list, each row with a title, a date framed by dashes, a fixed notice icon and
 * an unread marker. addListItems appends to the list passed to the constructor, removeAllListData
 * replaces it and removeItem shortens it, each call then notifying the list to redraw. Rows are
 * recycled through a ViewHolder in the view tag.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.notice.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeListLinkAdapter extends BaseAdapter {

	private List<Notice> mList;
	private LayoutInflater mInflater;

	public NoticeListLinkAdapter(Context context, List<Notice> mList) {
		this.mList = mList;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addListItems(List<Notice> list) {
		// Copies items one by one into the existing list, so the caller's original list object
		// grows as well.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			this.mList.add(list.get(i));
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Notice getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.notice_item, null);

			holder.time = (TextView) convertView
					.findViewById(R.id.notice_item_time);
			holder.data = (TextView) convertView
					.findViewById(R.id.notice_item_data);
			holder.txLink = (TextView) convertView
					.findViewById(R.id.notice_item_link);
			holder.headImg = (ImageView) convertView
					.findViewById(R.id.im_imageview_chat_other);
			holder.readImg = (ImageView) convertView
					.findViewById(R.id.read_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Notice msg = mList.get(position);
		holder.data.setText(msg.getTitle());
		// A date string d is shown as "—— d ——".
		holder.time.setText("—— " + msg.getDatestr() + " ——");
		holder.headImg.setImageResource(R.drawable.contact_noticeicon);
		// Status 0 shows the unread marker; any other status hides it.
		if (msg.getStatus() == 0) {
			holder.readImg.setVisibility(View.VISIBLE);
		} else {
			holder.readImg.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView headImg, readImg;
		TextView data;
		TextView txLink;
		TextView time;
		String link;
	}

	public void removeAllListData() {

		// Swaps in a new empty list instead of clearing, so the list handed to the constructor
		// keeps its items.
		mList = new ArrayList<Notice>();
		this.notifyDataSetChanged();
	}
	
	public void removeItem(String task_id) {
		int i = 0;
		for (Notice msg : mList) {
			// Matches by task ID string equality and removes only the first match; the break stops
			// iteration over the modified list. A notice with a null task ID throws here.
			if (msg.getTask_id().equals(task_id)) {
				mList.remove(i);
				break;
			}
			i++;
		}
		this.notifyDataSetChanged();
	}
}
