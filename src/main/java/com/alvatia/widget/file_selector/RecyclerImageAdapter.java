/*
 * Backs the media grid with one combined list in display order, plus separate image, video, voice
 * and server lists that hold the same objects. getItemCount adds a trailing add tile while the
 * combined list is below selectMax, and getItemViewType maps each entry's LocalMedia type to a
 * layout. Binding wires the delete buttons and the add tile to onAddPicClickListener with one code
 * per kind; other taps go to OnItemClickListener. Callers change the lists returned by the getters
 * directly and then notify the adapter.
 */
package com.alvatia.widget.file_selector;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.platform.R;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.widget.VoicePlayView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecyclerImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
	/**
	 * These are view type codes, distinct from the LocalMedia type codes stored in the lists (1
	 * image, 2 video, 3 voice).
	 */
	public final int TYPE_CAMERA = 1;
	public final int TYPE_PICTURE = 2;
	public final int TYPE_VOICE = 3;
	public final int TYPE_VIDEO = 4;

	private List<LocalMedia> list = new ArrayList<>();
	private List<LocalMedia> imageMedia = new ArrayList<>();
	private List<LocalMedia> videoMedia = new ArrayList<>();
	private List<LocalMedia> voiceMedia = new ArrayList<>();
	private List<LocalMedia> netMedia = new ArrayList<>();
	/**
	 * Holds the voice players bound since the last bind of position 0, so stopVoicePlay can stop
	 * all of them.
	 */
	private List<VoicePlayView> voicePlayViewList = new ArrayList<>();
	private LayoutInflater mInflater;
	private onAddPicClickListener mOnAddPicClickListener;
	private int selectMax = 5;
	protected OnItemClickListener mItemClickListener;
	
	private Context mContext;
	
	public RecyclerImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.mOnAddPicClickListener = mOnAddPicClickListener;
	}

	public void setSelectMax(int selectMax) {
		this.selectMax = selectMax;
	}

	// The media type of the whole list is decided by its first item
	public void setList(List<LocalMedia> list) {
		// The argument itself becomes the kind list, not a copy. Its old entries leave the
		// combined list and the new ones are appended at the end. An empty list, or a first item
		// of another type, changes nothing.
		Iterator<LocalMedia> iterator = list.iterator();
		if (iterator.hasNext()){
			LocalMedia item = iterator.next();
			if (item.getType() == 1){
				this.list.removeAll(imageMedia);
				imageMedia = list;
				this.list.addAll(imageMedia);
			}else if (item.getType() == 2){
				this.list.removeAll(videoMedia);
				videoMedia = list;
				this.list.addAll(videoMedia);
			}
			else if (item.getType() == 3){
				this.list.removeAll(voiceMedia);
				voiceMedia = list;
				this.list.addAll(voiceMedia);
			}

		}
	}

	/**
	 * Replaces the server items by reference in the same way, with no check on their types.
	 */
	public void setNetList(List<LocalMedia> netList){
		this.list.removeAll(netMedia);
		this.netMedia = netList;
		this.list.addAll(netList);
	}

	@Override

	public int getItemCount() {
		// With selectMax 5 and 3 items the count is 4, with position 3 as the add tile; at 5 items
		// there is no add tile.
		return list.size() < selectMax ? list.size() + 1 : list.size();
	}

	@Override
	public int getItemViewType(int position) {

		// The add tile sits at index list.size(). Type 3 maps to voice, 2 to video, and any other
		// value to picture.
		return isShowAddItem(position)?TYPE_CAMERA:list.get(position).getType() == 3 ? TYPE_VOICE : list.get(position).getType() == 2? TYPE_VIDEO: TYPE_PICTURE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == TYPE_VOICE) {
			View view = mInflater.inflate(R.layout.gv_voice_image, viewGroup, false);
			holder = new VoiceViewHolder(view);
		} else if (viewType == TYPE_VIDEO) {
			View view = mInflater.inflate(R.layout.gv_video_view, viewGroup, false);
			VideoHolder viewHolder = new VideoHolder(view);
			holder = viewHolder;
			// The item listener is checked only here, so it must be set before holders are
			// created.
			if (mItemClickListener != null) {
				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
					}
				});
			}
		} else {
			// The add tile gets a click handler when an add-picture listener is set, and it
			// reports through mOnAddPicClickListener.
			if (viewType == TYPE_CAMERA) {
				View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
				ViewHolder viewHolder = new ViewHolder(view);
				holder = viewHolder;
				if (mOnAddPicClickListener != null) {
					viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mOnAddPicClickListener.onAddPicClick(0, viewHolder.getAdapterPosition());
						}
					});
				}
			} else {
				View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
				ViewHolder viewHolder = new ViewHolder(view);
				holder = viewHolder;
				if (mItemClickListener != null) {
					viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
						}
					});
				}

			}
		}

		return holder;
	}


	private boolean isShowAddItem(int position) {
		int size = list.size();
		return position == size;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		// Binding position 0 starts a fresh set of tracked voice players; voice rows add theirs in
		// the branch below.
		if (position == 0){
			voicePlayViewList.clear();
		}
		if (viewHolder instanceof ViewHolder) {
			ViewHolder tmpHolder = (ViewHolder) viewHolder;
			int type = getItemViewType(position);
			if (type == TYPE_CAMERA) {
				tmpHolder.mImg.setImageResource(R.drawable.addimg_1x);
				tmpHolder.ll_del.setVisibility(View.INVISIBLE);
			} else {
				tmpHolder.ll_del.setVisibility(View.VISIBLE);
				LocalMedia media = list.get(position);
				String path = media.get3path();
				// Every non-add picture tile sends delete code 1. The position is read at click
				// time, so it stays current after earlier removals.
				tmpHolder.ll_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mOnAddPicClickListener.onAddPicClick(1, viewHolder.getAdapterPosition());
					}
				});
				// Only logs the compressed file size in KB; the tile loads get3path either way.
				if (media.isCompressed()) {
					Log.i("compress image result", new File(media.getCompressPath()).length() / 1024 + "k");
				}
				ImageLoader.get(mContext, tmpHolder.mImg, path, R.color.color_f6);
			}
		} else if (viewHolder instanceof VideoHolder) {
			VideoHolder holder = (VideoHolder) viewHolder;
			LocalMedia image = list.get(position);
			// Stores the holder's current adapter position on the media item.
			image.position = holder.getAdapterPosition();
			String path = image.get3path();
			ImageLoader.get(mContext, holder.picture, path, R.color.color_f6);
			long duration = image.getDuration();
			holder.rl_duration.setVisibility(View.VISIBLE);
			holder.tv_duration.setText("时长：" + timeParse(duration));
			holder.ll_del.setVisibility(View.VISIBLE);
			holder.ll_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mOnAddPicClickListener.onAddPicClick(2, viewHolder.getAdapterPosition());

				}
			});
		} else if (viewHolder instanceof  VoiceViewHolder){
			VoiceViewHolder tmpHolder = (VoiceViewHolder)viewHolder;
			tmpHolder.ll_del.setVisibility(View.VISIBLE);
			tmpHolder.ll_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Playback stops before the item is reported for removal.
					tmpHolder.mVoiceView.stopVoice();
					mOnAddPicClickListener.onAddPicClick(3, viewHolder.getAdapterPosition());

				}
			});
			LocalMedia media = list.get(position);
			// Voice tiles use getPath, while picture and video tiles load get3path.
			tmpHolder.mVoiceView.setFile(media.getPath());
			voicePlayViewList.add(tmpHolder.mVoiceView);
		}
	}

	public class VoiceViewHolder extends RecyclerView.ViewHolder{
		VoicePlayView mVoiceView;
		LinearLayout ll_del;
		public VoiceViewHolder(View view){
			super(view);
			mVoiceView = (VoicePlayView)view.findViewById(R.id.voice);
			ll_del = (LinearLayout)view.findViewById(R.id.ll_del);
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		ImageView mImg;
		LinearLayout ll_del;

		public ViewHolder(View view) {
			super(view);
			mImg = (ImageView) view.findViewById(R.id.fiv);
			ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
		}
	}

	public class VideoHolder extends RecyclerView.ViewHolder {
		View contentView;
		ImageView picture;
		TextView check, tv_duration;
		LinearLayout ll_del;
		RelativeLayout rl_duration;

		public VideoHolder(View itemView) {
			super(itemView);
			contentView = itemView;
			picture = (ImageView) itemView.findViewById(R.id.picture);
			check = (TextView) itemView.findViewById(R.id.check);
			ll_del = (LinearLayout) itemView.findViewById(R.id.ll_del);
			tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
			rl_duration = (RelativeLayout) itemView.findViewById(R.id.rl_duration);
		}
	}

	/**
	 * Formats milliseconds as mm:ss with rounded seconds: 125400 gives minute 2 and remainder
	 * 5400, so second is round(5.4) = 5 and the result is "02:05".
	 */
	public String timeParse(long duration) {
		String time = "";
		long minute = duration / 60000;
		long seconds = duration % 60000;
		long second = Math.round((float) seconds / 1000);
		if (minute < 10) {
			time += "0";
		}
		time += minute + ":";
		if (second < 10) {
			time += "0";
		}
		time += second;
		return time;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	public static interface OnItemClickListener {
		void onItemClick(int position, View v);
	}

	/**
	 * 删除图片回调接口
	 */
	public interface onAddPicClickListener {
		void onAddPicClick(int type, int position);//type==0 :add pic,type==1 :delete pic
	}

	/**
	 * Stops only the players bound since the last bind of position 0.
	 */
	public void stopVoicePlay(){
		for (VoicePlayView tmp : voicePlayViewList){
			tmp.stopVoice();
		}
	}

	public List<LocalMedia> getList() {
		return list;
	}

	public List<LocalMedia> getImageMedia(){
		return imageMedia;
	}

	public List<LocalMedia> getVideoMedia(){
		return videoMedia;
	}

	public List<LocalMedia> getVoiceMedia() {
		return voiceMedia;
	}

	public List<LocalMedia> getNetMedia() {
		return netMedia;
	}
}
