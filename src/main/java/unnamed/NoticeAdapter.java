/*
 * Backs a ListView of notices with its own copy of the lists it is given, so later changes to a
 * caller's list show only after setData or clear. Rows reuse a ViewHolder. A tap on an unread row
 * flips its status locally, redraws the list, then sends a read request through NoticeLogic with
 * no callback.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.app.im.logic.NoticeLogic;
import com.alvatia.model.im.Notice;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Notice centre rows: content, send time and an unread marker. Tapping an unread row marks it read,
 * here and on the server.
 */
public class NoticeAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final NoticeLogic noticeLogic;
	/**
	 * Owned copy of the rows. setData appends to it and clear empties it, each followed by
	 * notifyDataSetChanged so the list redraws.
	 */
	private final List<Notice> letters = new ArrayList<Notice>();

	public NoticeAdapter(Context context, List<Notice> letters, ZBJRequestHostPage ui) {
		this.inflater = LayoutInflater.from(context);
		this.noticeLogic = new NoticeLogic(ui);
		this.letters.addAll(letters);
	}

	/**
	 * Adds a loaded page after the rows already shown.
	 */
	public void setData(List<Notice> letters) {
		this.letters.addAll(letters);
		notifyDataSetChanged();
	}

	public void clear() {
		letters.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return letters.size();
	}

	@Override
	public Notice getItem(int position) {
		return letters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across appends or clear.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the row's layout params without
			// adding the row to the list.
			convertView = inflater.inflate(R.layout.notice_item, parent, false);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.notice_item_time);
			holder.data = (TextView) convertView.findViewById(R.id.notice_item_data);
			holder.headImg = (ImageView) convertView.findViewById(R.id.im_imageview_chat_other);
			holder.readImg = (ImageView) convertView.findViewById(R.id.read_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Notice notice = getItem(position);
		holder.data.setText(notice.letterContent);
		holder.time.setText(notice.sendTime);
		holder.headImg.setImageResource(R.drawable.contact_noticeicon);
		// Status 0 is unread, and only unread rows show the marker.
		holder.readImg.setVisibility(notice.status == 0 ? View.VISIBLE : View.GONE);
		// A new listener on every bind captures this position's notice, so a recycled row never
		// marks the notice it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (notice.status == 0) {
					// Setting the status before the request makes a second tap do nothing and
					// hides the marker at once, whatever the server answers.
					notice.status = 1;
					notifyDataSetChanged();
					noticeLogic.doReadLetterBatch(Collections.singletonList(Long.valueOf(notice.letterId)), null, false);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView headImg, readImg;
		TextView data;
		TextView time;
	}
}
