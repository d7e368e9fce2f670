/*
 * A grid of picked media (server files, local pictures, videos and voice clips) built on
 * RecyclerImageAdapter, which holds the list on screen. init() sets up the grid, the adapter and
 * two callbacks. Item taps open a picture preview for type 1 or a video preview for type 2. Add
 * and delete taps either open the picture picker or remove one entry from the adapter's combined
 * list and from each per-type list that holds it. setNetList turns server file records into
 * LocalMedia entries. Callers hear about picks and deletions through OnPictureChangeListener.
 */
package com.alvatia.witkey.mine.widget.file_selector;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.renratia.client.base.widget.PictureSelectorUtils;
import com.alvatia.model.draft.WorkFileList;
import com.alvatia.widget.file_selector.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：文件选择器
 */
public class FileSelectorView extends RecyclerView {

    /**
     * Created in init(), so it is set once any constructor has returned; most methods below use it
     * without a null check.
     */
    private RecyclerImageAdapter mImageAdapter;
    /**
     * May stay null; every place that fires it checks for null first.
     */
    private OnPictureChangeListener onPictureChangeListener;
    //已选文件列表
    private List<LocalMedia> selectMedia = new ArrayList<>();
    //需要显示的文件列表
    private List<LocalMedia> netMedia = new ArrayList<>();

    // 显示列数
    int mRowNum = 5, mMaxSelectNum = 5;

    /**
     * Every constructor ends in init(), so the grid uses the field defaults (5 columns, 5 items)
     * unless setters are called later.
     */
    public FileSelectorView(Context context) {
        super(context);
        init();
    }

    public FileSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FileSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * mRowNum is read only here, while the constructor runs. setRowNum afterwards changes the
     * stored value but not this layout manager.
     */
    void init() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), mRowNum, GridLayoutManager.VERTICAL, false);

        // 替换为占满一行的布局管理器
        setLayoutManager(manager);

        // onAddPicClickListener is a field initializer, and those run before the constructor body,
        // so it is already non-null when passed here.
        mImageAdapter = new RecyclerImageAdapter(getContext(), onAddPicClickListener);
        mImageAdapter.setSelectMax(mMaxSelectNum);

        // This must be set before setAdapter, because the adapter attaches item click listeners in
        // onCreateViewHolder only when one is present.
        mImageAdapter.setOnItemClickListener(new RecyclerImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                int type = mImageAdapter.getList().get(position).getType();
                LocalMedia tmp = mImageAdapter.getList().get(position);
                // Type 2 opens the video preview by path. Other types, such as voice (3), do
                // nothing on tap.
                if (type == 1) {
                    // The preview list is the net entries followed by the local images, and the
                    // start index is the tapped entry's place in it. For example, with 2 net
                    // entries, tapping the first local image starts at index 2.
                    List<LocalMedia> list = new ArrayList<LocalMedia>(0);
                    list.addAll(mImageAdapter.getNetMedia());
                    list.addAll(mImageAdapter.getImageMedia());

                    PictureSelectorUtils.openPreview(getContext(), list.indexOf(tmp), list);
                } else if (type == 2) {
                    PictureSelectorUtils.openVideoPreview(getContext(), tmp.get3path());
                }

            }
        });
        setAdapter(mImageAdapter);

        // 固定大小
        this.setHasFixedSize(true);
        // 解决调用 notifyItemChanged 闪烁问题,取消默认动画
        ((SimpleItemAnimator) this.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    public List<LocalMedia> getSelectMedia() {
        return selectMedia;
    }

    public OnPictureChangeListener getOnPictureChangeListener() {
        return onPictureChangeListener;
    }

    public void setOnPictureChangeListener(OnPictureChangeListener onPictureChangeListener) {
        this.onPictureChangeListener = onPictureChangeListener;
    }


    public interface OnPictureChangeListener {
        void onChanged();
    }

    /**
     * Receives the adapter's action codes: 0 for the add cell, 1 for picture delete, 2 for video
     * delete, 3 for voice delete. position is the adapter position read at click time.
     */
    private RecyclerImageAdapter.onAddPicClickListener onAddPicClickListener = new RecyclerImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick(int type, int position) {
            switch (type) {
                // The picker gets the current images as its preselection and a limit of
                // mMaxSelectNum minus the net entries. For example, a maximum of 5 with 2 server
                // files allows 3.
                case 0://点击+号
                    // 进入相册
                    PictureSelectorUtils.openPictureSelector(getContext(), mImageAdapter.getImageMedia(), mMaxSelectNum - mImageAdapter.getNetMedia().size(), 4, new PictureConfig.OnSelectResultCallback() {
                        @Override
                        public void onSelectSuccess(List<LocalMedia> resultList) {
                            // 图片选择回调
                            if (resultList != null) {
                                // setList replaces the media group matching the first result's
                                // type, so a full refresh is used instead of per-item
                                // notifications.
                                mImageAdapter.setList(resultList);
                                mImageAdapter.notifyDataSetChanged();
                                if (onPictureChangeListener != null) {
                                    onPictureChangeListener.onChanged();
                                }
                            }
                        }
                    });
                    break;
                case 1://点击删除按钮
                    // Removing the entry from imageMedia as well stops a later setList from
                    // restoring it. After setNetList, the adapter's net list is this view's
                    // netMedia, so the second remove then finds nothing.
                    LocalMedia tmpImage = mImageAdapter.getList().get(position);
                    mImageAdapter.getList().remove(tmpImage);
                    mImageAdapter.getImageMedia().remove(tmpImage);
                    mImageAdapter.getNetMedia().remove(tmpImage);
                    netMedia.remove(tmpImage);

                    // Only this position is announced removed, and later cells shift up by one.
                    mImageAdapter.notifyItemRemoved(position);
                    if (onPictureChangeListener != null) {
                        onPictureChangeListener.onChanged();
                    }
                    break;
                case 2://点击视频删除按钮
                    // Same removal as the picture case, but from the video group.
                    LocalMedia tmpVideo = mImageAdapter.getList().get(position);
                    mImageAdapter.getList().remove(tmpVideo);
                    mImageAdapter.getVideoMedia().remove(tmpVideo);
                    mImageAdapter.getNetMedia().remove(tmpVideo);
                    netMedia.remove(tmpVideo);

                    mImageAdapter.notifyItemRemoved(position);
                    if (onPictureChangeListener != null) {
                        onPictureChangeListener.onChanged();
                    }
                    break;
                case 3://点击语音删除按钮
                    // Same removal again, for the voice group. The adapter has already stopped
                    // this clip's playback before reporting code 3.
                    LocalMedia tmpVoice = mImageAdapter.getList().get(position);
                    mImageAdapter.getList().remove(tmpVoice);
                    mImageAdapter.getVoiceMedia().remove(tmpVoice);
                    mImageAdapter.getNetMedia().remove(tmpVoice);
                    netMedia.remove(tmpVoice);

                    mImageAdapter.notifyItemRemoved(position);
                    if (onPictureChangeListener != null) {
                        onPictureChangeListener.onChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Only this view's lists are emptied. The adapter's combined list keeps its entries, although
     * its net list is the same object as netMedia once setNetList has run.
     */
    public void clearFile() {
        netMedia.clear();
        selectMedia.clear();
    }


    /**
     * Zero or negative values are ignored. The adapter gets the new maximum right away, but it
     * takes effect only after the next refresh.
     */
    public void setMaxSelectNum(int num) {
        if (num > 0) {
            this.mMaxSelectNum = num;
            if (mImageAdapter != null) {
                mImageAdapter.setSelectMax(mMaxSelectNum);
            }
        }
    }


    /**
     * Only positive values are stored. See init for when the value is read.
     */
    public void setRowNum(int num) {
        if (num > 0) {
            this.mRowNum = num;
        }
    }


    public void stopVoicePlay() {
        mImageAdapter.stopVoicePlay();
    }


    /**
     * Extension exactly "mp3" becomes a voice entry (type 3), and any other extension becomes a
     * picture entry (type 1). Entries are appended to netMedia, so repeated calls build up. The
     * adapter first removes its previous net entries, so the combined list holds the whole
     * build-up once. Null or empty input changes nothing.
     */
    public void setNetList(List<WorkFileList> netFiles) {
        if (netFiles != null && netFiles.size() > 0) {
            for (WorkFileList item : netFiles) {
                if (item.getFilext().equals("mp3")) {
                    LocalMedia tmpObj = new LocalMedia();//语音媒体对象
                    tmpObj.setType(3);
                    tmpObj.setPath(item.getFilename());
                    netMedia.add(tmpObj);
                } else {
                    LocalMedia tmpObj = new LocalMedia();//图片媒体对象
                    tmpObj.setType(1);
                    tmpObj.setPath(item.getFilename());
                    netMedia.add(tmpObj);
                }

            }
            mImageAdapter.setNetList(netMedia);
        }
    }

    /**
     * Appends directly to the adapter's combined list with a timestamp in seconds. No per-type
     * list is updated and the adapter is not notified here.
     */
    public void setPicture(String picturePath) {
        LocalMedia lm = new LocalMedia(picturePath, System.currentTimeMillis() / 1000, 0, 0);
        getAdapterList().add(lm);
    }

    /**
     * Without an adapter this returns a fresh empty list, so anything added to it is lost.
     */
    public List<LocalMedia> getAdapterList() {
        return mImageAdapter != null ? mImageAdapter.getList() : new ArrayList<LocalMedia>(0);
    }

    /**
     * Paths are taken from get3path, in display order.
     */
    public List<String> getAllListPath(){
        List<String> strs = new ArrayList<>(0);
        List<LocalMedia> list =  mImageAdapter.getList();
        for(LocalMedia item:list){
            strs.add(item.get3path());
        }
        return strs;
    }
}
