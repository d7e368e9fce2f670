/*
 * An adapter for the media grid. list holds every entry shown. imageMedia, videoMedia, voiceMedia
 * and netMedia record which entries belong to each source, so setList and setNetList can swap one
 * group while keeping the others. While fewer than selectMax entries exist, one trailing add cell
 * is shown. View types come from each LocalMedia's type, and the delete buttons and add cell
 * report through onAddPicClickListener with codes 0–3. Voice views bound in the current pass are
 * tracked so stopVoicePlay can halt them.
 */
package com.alvatia.witkey.mine.widget.file_selector;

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
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.widget.VoicePlayView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片列表适配器
 */

public class RecyclerImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are view-type codes, not LocalMedia types (1 picture, 2 video, 3 voice). For example,
     * a video entry (type 2) uses TYPE_VIDEO, which is 4.
     */
    public final int TYPE_CAMERA = 1;
    public final int TYPE_PICTURE = 2;
    public final int TYPE_VOICE = 3;
    public final int TYPE_VIDEO = 4;
    /**
     * Adapter positions index this list directly. The add cell, when present, sits at index
     * list.size().
     */
    private List<LocalMedia> list = new ArrayList<>();
    private List<LocalMedia> imageMedia = new ArrayList<>();
    private List<LocalMedia> videoMedia = new ArrayList<>();
    private List<LocalMedia> voiceMedia = new ArrayList<>();
    private List<LocalMedia> netMedia = new ArrayList<>();//用来显示列表的图片，和本地已选的图片分开使用，不会影响本地选中的图片文件
    /**
     * Refilled on each binding pass that reaches position 0.
     */
    private List<VoicePlayView> voicePlayViewList = new ArrayList<>();
    /**
     * At or above this many entries, the add cell disappears.
     */
    private int selectMax = 5;
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    private Context mContext;
    protected OnItemClickListener mItemClickListener;


    public RecyclerImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Only the first item's type picks the group, so the whole list is treated as one type. An
     * empty list or a type outside 1–3 changes nothing. The old group is removed and the new one
     * appended at the end. For example, [net, img1, voice1] with setList([img2]) becomes [net,
     * voice1, img2]. The caller's list object itself becomes the group.
     */
    public void setList(List<LocalMedia> list) {
        // 按第一项的类型替换对应的媒体列表
        Iterator<LocalMedia> iterator = list.iterator();
        if (iterator.hasNext()) {
            LocalMedia item = iterator.next();
            if (item.getType() == 1) {
                this.list.removeAll(imageMedia);
                imageMedia = list;
                this.list.addAll(imageMedia);
            } else if (item.getType() == 2) {
                this.list.removeAll(videoMedia);
                videoMedia = list;
                this.list.addAll(videoMedia);
            } else if (item.getType() == 3) {
                this.list.removeAll(voiceMedia);
                voiceMedia = list;
                this.list.addAll(voiceMedia);
            }
        }
    }

    /**
     * Same swap as setList for the server group, whose list object is the caller's.
     */
    public void setNetList(List<LocalMedia> netList) {
        this.list.removeAll(netMedia);
        netMedia = netList;
        this.list.addAll(netList);
    }

    @Override
    public int getItemCount() {
        // Count plus one for the add cell while below the maximum. For example, selectMax 5 with 3
        // entries gives 4 cells; with 5 or more entries, exactly the entries are shown.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is only at index list.size(), which exists only when the count includes it.
        // Any type other than 2 or 3 shows as a picture.
        return isShowAddItem(position) ? TYPE_CAMERA : (list.get(position).getType() == 3 ? TYPE_VOICE : (list.get(position).getType() == 2 ? TYPE_VIDEO : TYPE_PICTURE));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Voice cells get no item click listener. Their only action is the delete button, bound
        // later.
        if (viewType == TYPE_VOICE) {//创建录音View容器
            View view = mInflater.inflate(R.layout.gv_voice_image, parent, false);
            viewHolder = new VoiceViewHolder(view);
        } else if (viewType == TYPE_VIDEO) {//创建视频View容器

            View view = mInflater.inflate(R.layout.gv_video_view, parent, false);
            viewHolder = new VideoHolder(view);
            // Click listeners are attached only when an item listener was set before the holder
            // was created. The add cell instead depends on the add-picture listener and reports
            // through onAddPicClick(0).
            if (mItemClickListener != null) {
                final VideoHolder finalViewHolder = (VideoHolder) viewHolder;
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(finalViewHolder.getAdapterPosition(), v);
                    }
                });
            }
        } else {
            // The add cell shares the picture layout. onBindViewHolder tells them apart by view
            // type.
            if (viewType == TYPE_CAMERA) {//创建添加按钮View容器
                View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
                viewHolder = new ViewHolder(view);
                if (mOnAddPicClickListener != null) {
                    final ViewHolder finalViewHolder = (ViewHolder) viewHolder;
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mOnAddPicClickListener.onAddPicClick(0, finalViewHolder.getAdapterPosition());
                        }
                    });
                }
            } else {//创建默认View容器
                View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
                viewHolder = new ViewHolder(view);
                if (mItemClickListener != null) {
                    final ViewHolder finalViewHolder = (ViewHolder) viewHolder;
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mItemClickListener.onItemClick(finalViewHolder.getAdapterPosition(), v);
                        }
                    });
                }
            }
        }

        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        int size = list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Binding position 0 is treated as the start of a fresh pass, so voice views collected
        // before it are dropped.
        if (position == 0) {
            voicePlayViewList.clear();
        }

        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            if (getItemViewType(position) == TYPE_CAMERA) {
                holder.mImg.setImageResource(R.drawable.addimg_1x);
                // INVISIBLE hides the delete button but keeps its space, so the add cell lines up
                // with picture cells.
                holder.ll_del.setVisibility(View.INVISIBLE);
            } else {
                holder.ll_del.setVisibility(View.VISIBLE);
                LocalMedia media = list.get(position);
                String path = media.get3path();
                // Rebound on every bind because holders are reused. Reading getAdapterPosition at
                // click time gives the current position after earlier removals.
                holder.ll_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnAddPicClickListener.onAddPicClick(1, holder.getAdapterPosition());
                    }
                });
                // The compressed size is only logged, in kilobytes after integer division.
                if (media.isCompressed()) {
                    Log.i("compress image result",
                            new File(media.getCompressPath()).length() / 1024 + "k");
                }

                ImageLoader.get(mContext, holder.mImg, path);

            }

        } else if (viewHolder instanceof VideoHolder) {
            final VideoHolder holder = (VideoHolder) viewHolder;
            LocalMedia image = list.get(position);
            // Writes the holder's position back into the entry.
            image.position = holder.getAdapterPosition();
            String path = image.get3path();

            ImageLoader.get(mContext, holder.picture, path);
            long duration = image.getDuration();
            holder.rl_duration.setVisibility(View.VISIBLE);
            holder.tv_duration.setText("时长：" + timeParse(duration));//时长显示

            holder.ll_del.setVisibility(View.VISIBLE);
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick(2, holder.getAdapterPosition());
                }
            });
        } else if (viewHolder instanceof VoiceViewHolder) {
            final VoiceViewHolder tmpHolder = (VoiceViewHolder) viewHolder;
            tmpHolder.ll_del.setVisibility(View.VISIBLE);
            tmpHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback stops before the owner removes the entry.
                    tmpHolder.mVoiceView.stopVoice();
                    mOnAddPicClickListener.onAddPicClick(3, tmpHolder.getAdapterPosition());
                }
            });

            LocalMedia media = list.get(position);
            // Voice cells play from getPath, while picture and video cells load from get3path.
            tmpHolder.mVoiceView.setFile(media.getPath());

            voicePlayViewList.add(tmpHolder.mVoiceView);

        }
    }

    /**
     * Formats milliseconds as minutes and rounded seconds, each padded to two digits. For example,
     * 65400 gives minute 1 and remainder 5400, which rounds to 5, so "01:05". Minutes at or above
     * 100 print in full, for example "100:00".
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }

    public class VoiceViewHolder extends RecyclerView.ViewHolder {
        VoicePlayView mVoiceView;
        LinearLayout ll_del;

        public VoiceViewHolder(View view) {
            super(view);
            mVoiceView = (VoicePlayView) view.findViewById(R.id.voice);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }


    public class VideoHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView check, tv_duration;
        View contentView;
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
     * Codes used: 0 add cell, 1 picture delete, 2 video delete, 3 voice delete.
     */
    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Stops only the voice views collected since the last binding of position 0.
     */
    public void stopVoicePlay() {

        for (VoicePlayView tmp : voicePlayViewList) {
            tmp.stopVoice();
        }
    }

    /**
     * These getters return the live lists, and FileSelectorView removes entries from them
     * directly.
     */
    public List<LocalMedia> getList() {
        return list;
    }

    public List<LocalMedia> getImageMedia() {
        return imageMedia;
    }

    public List<LocalMedia> getVideoMedia() {
        return videoMedia;
    }

    public List<LocalMedia> getVoiceMedia() {
        return voiceMedia;
    }

    public List<LocalMedia> getNetMedia() {
        return netMedia;
    }

}
