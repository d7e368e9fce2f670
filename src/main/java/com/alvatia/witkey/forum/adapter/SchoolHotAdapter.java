/*
 * Lists ClassHotModel entries in a single-selection ListView. The entry whose state is non-zero is
 * drawn in the selected color with its marker visible, and all others are drawn in the unselected
 * color with the marker hidden. A click rewrites state across the whole list so only entries with
 * the clicked id are selected, redraws, then hands the item to the HotClick listener and logs the
 * click.
 */
package com.alvatia.witkey.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.ClassHotModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolHotAdapter extends BaseAdapter {
	private Context mContext;
	private List<ClassHotModel> listVal = new ArrayList<>();
	private HotClick hotClick;
	
	/**
	 * Must be set before any row is clicked, because the click handler calls the listener with no
	 * null check.
	 */
	public void setHotClick(HotClick hotClick) {
		this.hotClick = hotClick;
	}
	
	public interface HotClick{
		public void hotClick(ClassHotModel classHot);
	}

	public SchoolHotAdapter(Context context) {
		super();
		mContext = context;
	}
	
	/**
	 * A null list is ignored and leaves the current items. Otherwise the contents are replaced and
	 * the view is redrawn.
	 */
	public void  resetData(List<ClassHotModel> listVa){
		if (listVa != null) {
			if (this.listVal.size() != 0) {
				this.listVal.clear();
			}
			this.listVal.addAll(listVa);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return this.listVal.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listVal.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when the list is reset.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotHolder holder;
		// Inflates and looks up views only for a new row; a recycled row reuses the holder stored
		// in its tag.
		if (convertView == null) {
			holder = new HotHolder();
			convertView = View.inflate(mContext, R.layout.bundle_forum_school_list_type_pop_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.bundle_forum_school_pop_type_item_title);
			holder.signView = (ImageView) convertView.findViewById(R.id.bundle_forum_school_pop_type_item_sign);
			convertView.setTag(holder);
		} else {
			holder = (HotHolder) convertView.getTag();
		}

		final ClassHotModel classType = listVal.get(position);
		holder.titleView.setText(classType.getName());

		// State 0 means not selected. Both color and marker are set in each branch because
		// recycled rows keep earlier values.
		if (classType.getState() == 0) {
			holder.signView.setVisibility(View.GONE);
			holder.titleView.setTextColor(mContext.getResources().getColor(R.color.bundle_forum_999999));
		} else {
			holder.signView.setVisibility(View.VISIBLE);
			holder.titleView.setTextColor(mContext.getResources().getColor(R.color.bundle_forum_0077FF));
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every entry whose id matches the clicked one gets state 1 and all others get 0.
				// For example, clicking id 5 in ids 3, 5, 7 leaves only the middle entry selected.
				for (int i = 0; i < listVal.size(); i++) {
					ClassHotModel tempType = listVal.get(i);
					if (tempType.getId() == classType.getId()) {
						tempType.setState(1);
					} else {
						tempType.setState(0);
					}
				}
				notifyDataSetChanged();
				// The list is redrawn before the callback, so the new selection is already applied
				// when the listener runs.
				hotClick.hotClick(classType);

				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("classification", classType.getName()));
			}
		});
		return convertView;
	}

}
