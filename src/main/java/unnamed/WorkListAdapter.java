/*
 * Shows a list of works in a ListView using the item layout id passed in. The list is held by
 * reference, so a caller who changes it must notify the adapter for the rows to update.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.model.draft.WorkList;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The works handed in on a task, one row each (author, content, time) in the given item layout.
 */
public class WorkListAdapter extends BaseAdapter {

	private final Context context;
	private final List<WorkList> works;
	private final int itemLayout;

	public WorkListAdapter(Context context, List<WorkList> works, ListView listView, int itemLayout) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.works = works != null ? works : new ArrayList<WorkList>();
		this.itemLayout = itemLayout;
	}

	@Override
	public int getCount() {
		return works.size();
	}

	@Override
	public WorkList getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only new rows are inflated; recycled rows keep their layout and just get new text.
			convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
		}
		// The views are looked up on every bind because no holder is kept, so the layout passed in
		// must contain all three ids.
		WorkList work = works.get(position);
		((TextView) convertView.findViewById(R.id.work_username_text)).setText(work.getNickname());
		((TextView) convertView.findViewById(R.id.work_content_text)).setText(work.getContent());
		((TextView) convertView.findViewById(R.id.work_time_text)).setText(work.getDateStr());
		return convertView;
	}
}
