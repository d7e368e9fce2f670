/*
 * Binds Notice entries to rows of R.layout.msg_item, showing title, date text and an unread
 * marker. The list is held by reference and changed in place by addListItems and removeItem, while
 * removeAllListData replaces it with a new empty list; each change calls notifyDataSetChanged.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.notice.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Notice> mList;
	private LayoutInflater mInflater;

	public NoticeListAdapter(Context context, List<Notice> list) {
		this.mContext = context;
		this.mList = list;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addListItems(List<Notice> list) {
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
	public Notice getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.msg_item, null);
			holder.title = (TextView) view.findViewById(R.id.title_tv);
			holder.time = (TextView) view.findViewById(R.id.time_tv);
			holder.readImg = view.findViewById(R.id.read_img);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Notice notice = mList.get(position);
		holder.title.setText(notice.getTitle());
		holder.time.setText(notice.getDatestr());
		// Status 0 shows the marker and any other status hides it; both branches are set because
		// recycled rows keep the last row's visibility.
		if (notice.getStatus() == 0) {
			holder.readImg.setVisibility(View.VISIBLE);
		} else {
			holder.readImg.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * A new list is assigned, so the list object the caller passed in keeps its entries.
	 */
	public void removeAllListData() {
		this.mList = new ArrayList<Notice>();
		this.notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView title;
		TextView time;
		View readImg;
	}

	public void removeItem(String task_id) {
		int pos = 0;
		// Stops at the first notice whose task id matches, breaking out right after the removal so
		// the for-each iterator is not advanced over the changed list.
		for (Notice work : mList) {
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
