/*
 * Shows a grid of media tiles backed by a RecyclerImageAdapter, holding server files passed to
 * setNetList and items picked on the device through the picture selector. The adapter is built in
 * init, which runs after view setup, so methods that use mImageAdapter need init to have run
 * first. A tap on a tile opens an image or video preview. The add tile opens the selector with the
 * remaining capacity. Delete taps remove the item from the adapter's combined list, its kind list
 * and the shared server list.
 */
package com.alvatia.widget.file_selector;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alvatia.model.draft.WorkFileList;
import com.alvatia.widget.PictureSelectorUtils_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class FileSelectorView extends RecyclerView{


    private RecyclerImageAdapter mImageAdapter;
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Holds server files converted to LocalMedia. The adapter receives this same list object, and
     * the list grows with each setNetList call until clearFile empties it.
     */
    private List<LocalMedia> netMedia = new ArrayList<>();

    /**
     * Both values are read in init, so setRowNum changes the layout only if it is called before
     * init. setMaxSelectNum also updates an adapter that already exists.
     */
    int mRowNum = 5;
    int mMaxSelectNum = 5;




    public FileSelectorView(Context context) {
        super(context);
    }

    public FileSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init(){
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), mRowNum, GridLayoutManager.VERTICAL, false);
        setLayoutManager(manager);
        mImageAdapter = new RecyclerImageAdapter(getContext(), onAddPicClickListener);
        mImageAdapter.setSelectMax(mMaxSelectNum);
        mImageAdapter.setOnItemClickListener(new RecyclerImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // The type codes follow LocalMedia: 1 opens the image preview and 2 the video
                // preview, while voice items (3) do nothing here.
                int type = mImageAdapter.getList().get(position).getType();
                LocalMedia tmp = mImageAdapter.getList().get(position);
                if (type == 1) {
                    // The preview gets server items followed by device images, and the tapped
                    // item's index is looked up in that combined order rather than taken from its
                    // grid position.
                    List<LocalMedia> list = new ArrayList<>(0);
                    list.addAll(mImageAdapter.getNetMedia());
                    list.addAll(mImageAdapter.getImageMedia());
                    PictureSelectorUtils_.openPreview(getContext(), list.indexOf(tmp), list);
                } else if (type == 2) {
                    PictureSelectorUtils_.openVideoPreview(getContext(), tmp.get3path());
                }
            }
        });
        setAdapter(mImageAdapter);
        setHasFixedSize(true);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public List<LocalMedia> getSelectMedia() {
        return selectMedia;
    }

    public void clearFile(){
        netMedia.clear();
        selectMedia.clear();
    }


    /**
     * Values of zero or below are ignored.
     */
    public void setMaxSelectNum(int num){
        if (num>0){
            mMaxSelectNum = num;
            if (mImageAdapter != null){
                mImageAdapter.setSelectMax(mMaxSelectNum);
            }
        }
    }

    public void setRowNum(int num){
        if (num > 0){
            mRowNum = num;
        }
    }

    public void stopVoicePlay(){
        mImageAdapter.stopVoicePlay();
    }

    /**
     * Files with the extension mp3 become voice items (type 3) and all others become images (type
     * 1), with the file name as the path. A null or empty argument changes nothing; otherwise init
     * must already have run.
     */
    public void setNetList(List<WorkFileList> netFiles){
        if (netFiles != null && netFiles.size() > 0){
            for (WorkFileList item : netFiles){
                if (item.getFilext().equals("mp3")){
                    LocalMedia tmpObj = new LocalMedia();
                    tmpObj.setType(3);
                    tmpObj.setPath(item.getFilename());
                    netMedia.add(tmpObj);
                }else {
                    LocalMedia tmpObj = new LocalMedia();
                    tmpObj.setType(1);
                    tmpObj.setPath(item.getFilename());
                    netMedia.add(tmpObj);
                }
            }
            mImageAdapter.setNetList(netMedia);
        }
    }

    public List<LocalMedia> getAdapterList(){
        // Returns an empty list before init instead of failing.
        return mImageAdapter != null ? mImageAdapter.getList() : new ArrayList<LocalMedia>(0);
    }

    public List<String> getAllListPath(){
        List<String> strs = new ArrayList<>(0);
        List<LocalMedia> list = mImageAdapter.getList();
        for (LocalMedia item : list){
            strs.add(item.get3path());
        }
        return strs;
    }

    /**
     * Handles the add tile (code 0) and the delete buttons of image (1), video (2) and voice (3)
     * tiles; the position comes from the tapped holder.
     */
    private RecyclerImageAdapter.onAddPicClickListener onAddPicClickListener = new RecyclerImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//0 添加图片按钮 1 删除图片按钮
            switch (type) {
                case 0:
                    // Only the space not taken by server files is offered: with a cap of 5 and 2
                    // server files, the selector may return up to 3 items. The current device
                    // images are passed as the preselection.
                    PictureSelectorUtils_.openPictureSelector(getContext(),mImageAdapter.getImageMedia(), mMaxSelectNum - mImageAdapter.getNetMedia().size(), 4, new PictureConfig.OnSelectResultCallback() {
                        @Override
                        public void onSelectSuccess(List<LocalMedia> resultList) {
                            if (resultList != null) {
                                // setList routes the result by the type of its first item; a null
                                // result leaves the grid unchanged.
                                mImageAdapter.setList(resultList);
                                mImageAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    break;
                case 1: {
                    //删除图片
                    LocalMedia tmpImage = mImageAdapter.getList().get(position);
                    mImageAdapter.getList().remove(tmpImage);
                    mImageAdapter.getImageMedia().remove(tmpImage);
                    mImageAdapter.getNetMedia().remove(tmpImage);
                    netMedia.remove(tmpImage);
                }
                    mImageAdapter.notifyItemRemoved(position);
                    break;
                case 2: {
                    LocalMedia tmpVideo = mImageAdapter.getList().get(position);
                    mImageAdapter.getList().remove(tmpVideo);
                    mImageAdapter.getVideoMedia().remove(tmpVideo);
                    mImageAdapter.getNetMedia().remove(tmpVideo);
                    netMedia.remove(tmpVideo);
                }

                    mImageAdapter.notifyItemRemoved(position);
                    break;
                case 3:
                {
                    LocalMedia tmpVoice = mImageAdapter.getList().get(position);
                    mImageAdapter.getList().remove(tmpVoice);
                    mImageAdapter.getVoiceMedia().remove(tmpVoice);
                    mImageAdapter.getNetMedia().remove(tmpVoice);
                    netMedia.remove(tmpVoice);
                }

                    mImageAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };
}
