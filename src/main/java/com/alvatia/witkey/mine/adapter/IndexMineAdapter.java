/*
 * Feeds a ListView of user-centre channel rows that are split into groups by divider entries. Each
 * entry is either a divider, drawn from a static layout, or a channel row showing a title, an HTML
 * remark and an image. getItemViewType decides which, and getView routes to the matching builder.
 * A channel row also checks its neighbour to decide whether its own bottom line shows.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.SuperWorkUserInfoBenchChannelsEntity.UserCenterBenchChannel;

import java.util.List;

public class IndexMineAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private List<UserCenterBenchChannel> list = null;

	public IndexMineAdapter(Context context, List<UserCenterBenchChannel> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Divider entries map to 0 and all others to 1, matching getViewTypeCount's 2. This way
		// the ListView only hands getDivider or getChannel a recycled view of their own kind.
		int type;
		UserCenterBenchChannel uc = (UserCenterBenchChannel) this.getItem(position);
		if (uc.isDivider()) {
			type = 0;
		} else {
			type = 1;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		int type = this.getItemViewType(position);
		switch (type) {
		case 0:
			cv = this.getDivider(cv);
			break;
		case 1:
			cv = this.getChannel(position, cv, (UserCenterBenchChannel) this.getItem(position));
			break;
		}
		return cv;
	}

	/**
	 * Dividers carry no data, so a recycled divider view is returned unchanged.
	 */
	private View getDivider(View cv) {
		if (cv == null) {
			cv = this.inflater.inflate(R.layout.fragment_index_mine_item_divider, null);
		}
		return cv;
	}

	private View getChannel(int position, View cv, UserCenterBenchChannel channel) {
		ViewHolder holder;
		if (cv == null) {
			cv = this.inflater.inflate(R.layout.bundle_mine_fragment_index_mine_item, null);
			holder = new ViewHolder();
			holder.mine_index_item_divider = cv.findViewById(R.id.mine_index_item_divider);
			holder.mine_index_item_text = (TextView) cv.findViewById(R.id.mine_index_item_text);
			holder.mine_index_item_desc = (TextView) cv.findViewById(R.id.mine_index_item_desc);
			holder.mine_index_item_img = (ImageView) cv.findViewById(R.id.mine_index_item_img);
			cv.setTag(holder);
		} else {
			holder = (ViewHolder) cv.getTag();
		}

		holder.mine_index_item_text.setText(channel.getTitle());
		// The remark is parsed as HTML, so any tags in it are rendered as styling rather than
		// shown as text.
		holder.mine_index_item_desc.setText(Html.fromHtml(channel.getRemark()));
		ImageLoader.get(cv.getContext(),holder.mine_index_item_img, channel.getFile_key());

		// hide the bottom line on the last item and before a divider
		if (position == (list.size() - 1)) {
			holder.mine_index_item_divider.setVisibility(View.GONE);
		} else {
			UserCenterBenchChannel temp = (UserCenterBenchChannel) this.getItem(position + 1);
			if (temp.isDivider()) {
				holder.mine_index_item_divider.setVisibility(View.GONE);
			} else {
				holder.mine_index_item_divider.setVisibility(View.VISIBLE);
			}
		}
		return cv;
	}

	class ViewHolder {
		ImageView mine_index_item_img = null;
		TextView mine_index_item_text = null;
		TextView mine_index_item_desc;
		View mine_index_item_divider = null;
	}

}
