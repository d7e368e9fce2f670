/*
 * Renders ChannelModule entries as bench channel cells, each with a title, an optional corner
 * badge and a channel image. The constructor keeps the given list as it is and reads the cached
 * user once. getView reuses row views, and Holder keeps each row's looked-up child views in the
 * view tag.
 */
package com.alvatia.app.main_frame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.main_frame.ModuleManager;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.main_frame.ChannelModule;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class BenchChannelAdapter extends BaseAdapter {

	private List<ChannelModule> mBenchChannels = new ArrayList<ChannelModule>();
	private Context mContext;
	private UserInfo mUserInfo;
	
	public BenchChannelAdapter(Context mContext, List<ChannelModule> benchChannels) {
		this.mContext = mContext;
		// Replaces the default empty list. A null list is allowed, because getCount then reports
		// zero rows.
		this.mBenchChannels = benchChannels;
		this.mUserInfo = UserCache.getInstance().getUser();
	}

	@Override
	public int getCount() {
		return mBenchChannels == null ? 0 : mBenchChannels.size();
	}

	@Override
	public Object getItem(int position) {
		return mBenchChannels.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so no parent supplies layout params to the item's root.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bench_channel, null);
		}
		Holder mHolder = Holder.getHolder(convertView);
		
		ChannelModule benchChannel = mBenchChannels.get(position);
		// A null entry ends rendering with an exception instead of drawing an empty cell.
		if (benchChannel == null) {
			throw new RuntimeException("benchChannel == null");
		}
		if (!TextUtils.isEmpty(benchChannel.getTitle())) {
			mHolder.mWorkStatusTextView.setText(benchChannel.getTitle());
		} else {
			// An empty title still sets empty text, so a reused view does not keep the previous
			// row's title.
			mHolder.mWorkStatusTextView.setText("");
		}
		// Visibility is set on both branches because views are reused. An empty foot key hides the
		// badge, and otherwise the badge is shown and loaded through ImageUtils.
		if (TextUtils.isEmpty(benchChannel.getFileKeyFoot())) {
			mHolder.mBenchJiaoBiaoImageView.setVisibility(View.GONE);
		} else {
			mHolder.mBenchJiaoBiaoImageView.setVisibility(View.VISIBLE);
			ImageUtils.displayImage(mHolder.mBenchJiaoBiaoImageView, benchChannel.getFileKeyFoot(), 0);
		}
		
		// Hands both the image URL and the channel id to ModuleManager, which sets the channel
		// image.
		ModuleManager.setModuleImage(mHolder.mBenchChannelImageView, benchChannel.getImgUrl(), benchChannel.getChannelId());
		return convertView;
	}
	
	private static class Holder {

		private TextView mWorkStatusTextView;
		private ImageView mBenchChannelImageView;
		private ImageView mBenchJiaoBiaoImageView;

		private Holder(View convertView) {
			this.mWorkStatusTextView = (TextView) convertView.findViewById(R.id.tv_bench_channel);
			this.mBenchChannelImageView = (ImageView) convertView.findViewById(R.id.bench_channel_iv);
			this.mBenchJiaoBiaoImageView = (ImageView) convertView.findViewById(R.id.bench_jiaobiao_iv);
		}

		/**
		 * On the first pass for a view, builds a Holder and stores it as the tag, so later calls
		 * for the reused view skip the findViewById lookups. A null view is rejected with
		 * IllegalArgumentException.
		 */
		public static Holder getHolder(View convertView) {
			if (convertView == null) {
				throw new IllegalArgumentException(
						"convertView can not be null");
			}

			Holder mHolder = (Holder) convertView.getTag();
			if (mHolder == null) {
				mHolder = new Holder(convertView);
				convertView.setTag(mHolder);
			}

			return mHolder;
		}
	}

}
