package com.alvatia.app.MessageBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.model.im.PrivateLetterListItem;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ImUtils;

import java.util.List;

public class PrivateLetterListAdapter extends BaseAdapter {

	private Context mContext;
	private List<PrivateLetterListItem> mDataList;

	public PrivateLetterListAdapter(Context context, List<PrivateLetterListItem> dataList) {
		this.mContext = context;
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public PrivateLetterListItem getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_private_letter_list, null);
		}

		PrivateLetterListItem letter = getItem(position);

		ViewHolder holder = ViewHolder.getHolder(convertView);

		ImUtils.setImageState(mContext, letter.getNickname(), letter.getHeaderColor(), letter.getAvatarUrl(), holder.headerImg);

		holder.userName.setText(letter.getNickname());
		holder.lastTime.setText(letter.getFormatLastLetterTime());
		holder.lastMessage.setText(letter.getLastLetterMessage());

		if (letter.isShowRedIcon()) {
			holder.redIcon.setVisibility(View.VISIBLE);
		} else {
			holder.redIcon.setVisibility(View.GONE);
		}

		if (position == getCount() - 1) {
			holder.itemDivider.setVisibility(View.GONE);
		} else {
			holder.itemDivider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private static class ViewHolder {
		private TextImageView headerImg;
		private ImageView redIcon;
		private TextView userName;
		private TextView lastTime;
		private TextView lastMessage;
		private View itemDivider;

		private ViewHolder(View convertView) {
			headerImg = (TextImageView) convertView.findViewById(R.id.item_private_letter_list_header_img);
			userName = (TextView) convertView.findViewById(R.id.item_private_letter_list_user_name);
			redIcon = (ImageView) convertView.findViewById(R.id.item_private_letter_list_red_icon);
			lastTime = (TextView) convertView.findViewById(R.id.item_private_letter_list_last_time);
			lastMessage = (TextView) convertView.findViewById(R.id.item_private_letter_list_last_message);
			itemDivider = convertView.findViewById(R.id.item_private_letter_list_item_divider);
		}

		public static ViewHolder getHolder(View convertView) {
			ViewHolder holder = (ViewHolder) convertView.getTag();

			if (holder == null) {
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}

			return holder;
		}
	}
}
