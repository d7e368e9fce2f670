/*
 * Multi-photo picker screen. It reads the incoming selection, a maximum count and a per-photo size
 * limit in MB from the extras. PhotoAlbumTools loads recent photos and the folder list in the
 * background. The grid adapter asks acceptSelect before toggling a photo. Picking a folder reloads
 * the grid, and preview opens PreViewPhotoActivity for an updated selection. mChoosePhotoList is
 * the shared selection, matched against loaded items through PhotoItem equality, and OK returns it
 * to the caller.
 */
package com.alvatia.widget.photo_album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.R;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoAlbumActivity extends ZbjBaseActivity implements View.OnClickListener {

    private ImageView mFolderImg;
    private TextView mTitleText;
    private TextView mCancelText;
    private TextView mPreviewText;
    private TextView mOkText;
    private GridView mPhotoGrid;
    private RelativeLayout mListRelative;
    private ListView mFolderListView;
    private PhotoAlbumAdapter mPhotoAdapter;
    private FolderAdapter mFolderAdapter;

    //传递的参数
    public static final String PHOTO_DATA = "photo_data";
    public static final String PHOTO_MAX_NUM = "photo_max_num";
    public static final String PHOTO_ITEM_MAX_LENGTH_MB = "photo_item_max_length_mb";
    /**
     * Serves as the request code when starting preview and as the result code this activity
     * returns; a preview result is expected with 501.
     */
    public static final int RESPONSE_CODE = 500;

    /**
     * Selection kept across folder switches; contains and remove depend on PhotoItem equality.
     */
    private ArrayList<PhotoItem> mChoosePhotoList = new ArrayList<PhotoItem>(0);
    /**
     * Photos of the folder now shown; kept as is when a load delivers null.
     */
    private ArrayList<PhotoItem> mFolderPhotoList = new ArrayList<PhotoItem>(0);
    private ArrayList<FolderItem> mFolderList = new ArrayList<FolderItem>(0);

    public static final String RECENT_NAME = "最近使用";
    /**
     * Name of the folder shown in the grid, passed to preview; starts at the recent view.
     */
    private String mTempFolderName = RECENT_NAME;
    private PhotoAlbumTools mPhotoAlbumTools;
    /**
     * A max count of 0 means no count limit, because acceptSelect checks it only when positive.
     */
    private int mMaxNum = 0;
    /**
     * Per-photo limit in MB; 0 disables the size check.
     */
    private long mItemMaxLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);

        // Extras are read first so loaded photos are matched against the incoming selection; views
        // are found before initData attaches adapters to them.
        getBundleData();
        initView();
        initData();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a preview result with 501 is handled; the returned list replaces the selection and
        // the grid's check marks are re-synced to it.
        if (requestCode == RESPONSE_CODE && resultCode == 501) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                mChoosePhotoList = (ArrayList<PhotoItem>) bundle.getSerializable("choose_list");
                mPhotoAdapter.update(mChoosePhotoList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image toggles the folder list panel.
            case R.id.album_back_img:
                setListRelative();
                break;
            case R.id.album_cancel_text:
                finish();
                break;
            case R.id.album_preview_text:
                preview(0);
                break;
            case R.id.album_ok_text:
                resultFinish();
                break;
        }
    }

    /**
     * Returns the selection under PHOTO_DATA with RESPONSE_CODE as result code.
     */
    private void resultFinish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PHOTO_DATA, mChoosePhotoList);
        intent.putExtras(bundle);
        setResult(RESPONSE_CODE, intent);
        finish();
    }

    /**
     * Does nothing while the selection is empty; otherwise passes folder name, selection, start
     * index and both limits.
     */
    private void preview(int index) {
        if (mChoosePhotoList != null && mChoosePhotoList.size() > 0) {
            Intent intent = new Intent(this, PreViewPhotoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("folder_name", mTempFolderName);
            bundle.putSerializable("choose_list", mChoosePhotoList);
            bundle.putInt("choose_index", index);
            bundle.putInt(PHOTO_MAX_NUM, mMaxNum);
            bundle.putLong(PHOTO_ITEM_MAX_LENGTH_MB, mItemMaxLength);
            intent.putExtras(bundle);
            startActivityForResult(intent, RESPONSE_CODE);
        }
    }

    private void setListRelative() {
        if (mListRelative.getVisibility() == View.GONE) {
            mListRelative.setVisibility(View.VISIBLE);
        } else {
            mListRelative.setVisibility(View.GONE);
        }
    }

    /**
     * Without extras every field keeps its default: empty selection and no limits. A missing
     * PHOTO_DATA is replaced by an empty list.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mChoosePhotoList = (ArrayList<PhotoItem>) bundle.getSerializable(PHOTO_DATA);
            mMaxNum = bundle.getInt(PHOTO_MAX_NUM);
            mItemMaxLength = bundle.getLong(PHOTO_ITEM_MAX_LENGTH_MB, 0);
            if (mChoosePhotoList == null) {
                mChoosePhotoList = new ArrayList<PhotoItem>(0);
            }
        }
    }

    private void initView() {
        mFolderImg = (ImageView) findViewById(R.id.album_back_img);
        mTitleText = (TextView) findViewById(R.id.album_title_text);
        mCancelText = (TextView) findViewById(R.id.album_cancel_text);
        mPhotoGrid = (GridView) findViewById(R.id.album_gridview);
        mListRelative = (RelativeLayout) findViewById(R.id.album_list_relative);
        mFolderListView = (ListView) findViewById(R.id.album_listview);
        mPreviewText = (TextView) findViewById(R.id.album_preview_text);
        mOkText = (TextView) findViewById(R.id.album_ok_text);

        mFolderImg.setOnClickListener(this);
        mCancelText.setOnClickListener(this);
        mPreviewText.setOnClickListener(this);
        mOkText.setOnClickListener(this);
    }

    /**
     * The grid's select callback goes to acceptSelect and a tap on a checked photo goes to
     * preview. Loader callbacks fill the two adapters. A folder pick hides the panel and reloads
     * photos unless the pick was null.
     */
    private void initData() {
        mPhotoAdapter = new PhotoAlbumAdapter(this, new PhotoAlbumAdapter.SelectListener() {
            @Override
            public boolean select(PhotoItem item) {
                return acceptSelect(item);
            }

            @Override
            public void itemClick(int index) {
                preview(index);
            }
        });
        mPhotoGrid.setAdapter(mPhotoAdapter);

        mPhotoAlbumTools = new PhotoAlbumTools(this, new PhotoAlbumTools.PhotoAlbumListener() {
            @Override
            public void photoLoaded(ArrayList<PhotoItem> list) {
                loadPhotoCallback(list);
            }

            @Override
            public void folderLoaded(ArrayList<FolderItem> list) {
                loadFolderCallback(list);
            }
        });

        mFolderAdapter = new FolderAdapter(this, new FolderAdapter.FolderSelectLinstener() {
            @Override
            public void select(FolderItem item) {
                mListRelative.setVisibility(View.GONE);
                if(item != null){
                    getPhotoListByFolder(item);
                }
            }
        });
        mFolderListView.setAdapter(mFolderAdapter);

        // Both loads run at the same time and post their results independently, so either callback
        // may arrive first.
        mPhotoAlbumTools.getReccent();
        mPhotoAlbumTools.updateFolder();
    }

    /**
     * The folder named RECENT_NAME is served by the recent query; any other is queried by its
     * name.
     */
    private void getPhotoListByFolder(FolderItem item) {
        mTempFolderName = item.getName();
        if (mTempFolderName.equals(RECENT_NAME)) {
            mPhotoAlbumTools.getReccent();
        } else {
            mPhotoAlbumTools.getPhotoByFolder(item.getName());
        }
    }

    /**
     * Each loaded item's check flag is set from the selection before the grid is refilled, so
     * folder switches keep earlier picks marked.
     */
    private void loadPhotoCallback(ArrayList<PhotoItem> list) {
        if (list != null) {
            mFolderPhotoList = list;
        }

        for (PhotoItem item : mFolderPhotoList) {
            if (mChoosePhotoList.contains(item)) {
                item.setCkecked(true);
            } else {
                item.setCkecked(false);
            }
        }

        // clear does not refresh; addList right after does.
        mPhotoAdapter.clear();
        mPhotoAdapter.addList(mFolderPhotoList);
    }

    private void loadFolderCallback(ArrayList<FolderItem> list) {
        if (list != null) {
            mFolderList = list;
        }

        mFolderAdapter.clear();
        mFolderAdapter.addList(mFolderList);
    }

    /**
     * Returns true to veto the toggle, and the grid then leaves the item unchanged. A checked item
     * is removed and false is returned. An unchecked item is added unless a limit blocks it.
     */
    private boolean acceptSelect(PhotoItem item) {
        boolean isMax = false;
        if (!item.isCkecked()) {
            int choseSize = getAlbumSize();
            // With mMaxNum 9 and 9 album items selected, another pick shows a toast and is vetoed.
            // The count uses getAlbumSize, so non-album entries in the selection never count
            // toward the maximum.
            if (choseSize >= mMaxNum && mMaxNum > 0) {
                isMax = true;
                ToastUtils.show(this, "最多选择" + mMaxNum + "张图片", 1);
                return isMax;
            } else {
                File img = new File(item.getPath());
                if (mItemMaxLength > 0
                        && img.length() > mItemMaxLength * 1024 * 1024) {
                    isMax = true;
                    ToastUtils.show(this, "每张图片不能超过" + mItemMaxLength + "MB", 1);
                    return isMax;
                }
            }
            mChoosePhotoList.add(item);
        } else {
            mChoosePhotoList.remove(item);
        }
        // With 3 album items selected the label becomes 完成(3) in the highlight color; with none it
        // goes back to plain 完成 in the other color.
        int size = getAlbumSize();
        if (size > 0) {
            mOkText.setTextColor(getResources().getColor(com.alvatia.witkey.R.color.special_topbar));
            mOkText.setText("完成(" + size + ")");
        } else {
            mOkText.setTextColor(getResources().getColor(com.alvatia.witkey.R.color.text_11));
            mOkText.setText("完成");
        }
        return isMax;
    }

    /**
     * Counts only items whose isAlbum is true.
     */
    private int getAlbumSize(){
        int size = 0;
        for (PhotoItem tmp : mChoosePhotoList) {
            if (tmp.isAlbum()) {
                size++;
            }
        }
        return size;
    }
}
