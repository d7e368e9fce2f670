/*
 * Renders a feedback item's follow-up steps as a vertical timeline for a ListView. getItemViewType
 * sorts each row into top, middle or bottom by position. getView styles the dot, the connector
 * line and the text colours from that type, then fills in date, time and content. Rows are
 * recycled through a holder kept in the view's tag, so every branch resets all the styling it
 * touches. The list is held by reference rather than copied.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.FeedbackItemDetailResponse;

import java.util.List;

/**
 * Shows the follow-up steps of a feedback item as a timeline.
 */
public class FeedbackStepAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference. getCount and getItemViewType read its current size on every call, so it
	 * must not be null.
	 */
	private List<FeedbackItemDetailResponse.FeedbackStepInfo> mList;

	/**
	 * Type ids must run from 0 to TYPE_COUNT - 1, because a BaseAdapter's view types must lie
	 * below getViewTypeCount.
	 */
	private final int TYPE_TOP = 0;
	private final int TYPE_BOTTOM = 1;
	private final int TYPE_MIDDLE = 2;
	private final int TYPE_COUNT = 3;

	public FeedbackStepAdapter(Context context, List<FeedbackItemDetailResponse.FeedbackStepInfo> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public FeedbackItemDetailResponse.FeedbackStepInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated. A recycled row keeps its holder in the tag and is simply
		// restyled below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bundle_mine_feedback_step_item_layout, null);
		}

		ViewHolder holder = ViewHolder.getViewHolder(convertView);
		FeedbackItemDetailResponse.FeedbackStepInfo stepInfo = getItem(position);

		// Each branch sets line visibility, dot image and size, and all three text colours, so no
		// styling from the row's previous use survives.
		switch (getItemViewType(position)) {
			case TYPE_TOP:
				holder.mLine.setVisibility(View.VISIBLE);
				holder.mImageView.setImageResource(R.drawable.green_circle_checked);
				holder.mImageView.setLayoutParams(setParams(holder.mImageView, 10, 10));

				holder.mDescript.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_333333));
				holder.mDate.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_333333));
				holder.mTime.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_333333));
				break;
			case TYPE_BOTTOM:
				holder.mLine.setVisibility(View.GONE);
				// A lone step is both first and last, so getItemViewType reports it as bottom.
				// With a count of 1, position 0 lands in the else branch and is drawn like a top
				// step, with the large dot and dark text, but still without the connector line.
				if (getCount() > 1) {
					holder.mImageView.setImageResource(R.drawable.bundle_mine_time_line_dot_normal);
					holder.mImageView.setLayoutParams(setParams(holder.mImageView, 7, 7));

					holder.mDescript.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_999999));
					holder.mDate.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_999999));
					holder.mTime.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_999999));
				} else {
					holder.mImageView.setImageResource(R.drawable.green_circle_checked);
					holder.mImageView.setLayoutParams(setParams(holder.mImageView, 10, 10));

					holder.mDescript.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_333333));
					holder.mDate.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_333333));
					holder.mTime.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_333333));
				}
				break;
			case TYPE_MIDDLE:
				holder.mLine.setVisibility(View.VISIBLE);
				holder.mImageView.setImageResource(R.drawable.bundle_mine_time_line_dot_normal);
				holder.mImageView.setLayoutParams(setParams(holder.mImageView, 7, 7));

				holder.mDescript.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_999999));
				holder.mDate.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_999999));
				holder.mTime.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_999999));
				break;
		}
		// Text is filled in after the switch, so every type shows date, time and content the same
		// way.
		holder.mDate.setText(stepInfo.getFollowDateMD());
		holder.mTime.setText(stepInfo.getFollowDateHMS());
		holder.mDescript.setText(stepInfo.getContent());

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is tested first, so a one-item list gets BOTTOM rather than TOP. With
		// 3 steps: 0 gives TOP, 1 gives MIDDLE and 2 gives BOTTOM. With 1 step: 0 gives BOTTOM.
		return position == mList.size() - 1 ? TYPE_BOTTOM : (position == 0 ? TYPE_TOP : TYPE_MIDDLE);
	}

	/**
	 * Edits the view's current LayoutParams in place and returns that same object. The cast
	 * requires the image to sit directly in a LinearLayout. Width and height are passed through
	 * ConvertUtils.dip2px with the adapter's context before being stored, and handing the object
	 * back to setLayoutParams requests a new layout pass.
	 */
	private LinearLayout.LayoutParams setParams(View view, int width, int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.width = ConvertUtils.dip2px(mContext, width);
		params.height = ConvertUtils.dip2px(mContext, height);
		return params;
	}

	private static class ViewHolder {

		private TextView mDate;
		private TextView mTime;
		private TextView mDescript;

		private View mLine;
		private ImageView mImageView;

		private ViewHolder(View convertView) {
			mDate = (TextView) convertView.findViewById(R.id.feedback_step_info_date);
			mTime = (TextView) convertView.findViewById(R.id.feedback_step_info_time);
			mDescript = (TextView) convertView.findViewById(R.id.feedback_step_info_content);

			mLine = convertView.findViewById(R.id.feedback_step_info_line);
			mImageView = (ImageView) convertView.findViewById(R.id.feedback_step_info_image);
		}

		/**
		 * Builds the holder only once per row view and stores it in the tag, so later binds reuse
		 * the child views already found instead of searching again.
		 */
		public static ViewHolder getViewHolder(View convertView) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
}
