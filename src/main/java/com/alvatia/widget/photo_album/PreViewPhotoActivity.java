/*
 * Shows photos full-screen in a ViewPager, lets the user toggle which ones are chosen, and hands
 * the chosen list back as the activity result. onCreate reads the extras and binds the views, then
 * fills mPhotoList either from the chosen list itself or from the PhotoAlbumTools photoLoaded
 * callback, which rebuilds the adapter. mPhotoList, mTempIndex and mChooseList are shared by the
 * pager, the check toggle and seBottomData, so all three must index the same list. Tapping the
 * size text returns mChooseList with RESPONSE_CODE; back finishes without calling setResult.
 */
package com.alvatia.widget.photo_album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class PreViewPhotoActivity extends ZbjBaseActivity
		implements View.OnClickListener {

	public final static String FOLDER_NAME = "folder_name";
	public final static String CHOOSE_LIST = "choose_list";
	public final static String CHOOSE_INDEX = "choose_index";
	/**
	 * Passed to setResult in place of RESULT_OK, so the caller must compare the result code
	 * against this value.
	 */
	public final static int RESPONSE_CODE = 501;
	public final static String PHOTO_ITEM_MAX_LENGTH_MB = "photo_item_max_length_mb";

	private ImageView mBackImg;
	private ImageView mCheckImg;
	private TextView mSizeText;
	private ViewPager mViewPager;
	private PhotoAlbumTools mPhotoAlbumTools;
	private PagerAdapter mPagerAdapter;
	private View.OnClickListener mPhotoListener;

	private String mFolderName = "";
	private ArrayList<PhotoItem> mChooseList = new ArrayList<PhotoItem>(0);
	private ArrayList<PhotoItem> mPhotoList = new ArrayList<PhotoItem>(0);
	private int mIndex = 0;
	/**
	 * Page currently shown; it starts at the requested index, and onPageSelected keeps it current
	 * so clickCheckImg acts on the visible photo.
	 */
	private int mTempIndex = mIndex;
	private int mMaxNum = 0;
	private long mItemMaxLength = 0;// 单位：MB

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		// Extras must be read before initData, which branches on mFolderName; initView must also
		// come first because setViewAdapter touches the pager and bottom views.
		getBundleData();
		initView();
		initData();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case com.telnoren.platform.R.id.back:
				finish();
				break;
			case R.id.preview_check_img:
				clickCheckImg();
				break;
			case R.id.preview_size_text:
				resultFinish();
				break;
		}
	}


	private void resultFinish() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(CHOOSE_LIST, mChooseList);
		intent.putExtras(bundle);
		setResult(RESPONSE_CODE, intent);
		finish();
	}


	private void clickCheckImg() {
		PhotoItem item = mPhotoList.get(mTempIndex);
		if (mChooseList.contains(item)) {
			// 从选择结果删除
			mChooseList.remove(item);
			item.setCkecked(false);
			mCheckImg.setImageResource(R.drawable.gouxuanno);
		} else {
			// Only items whose isAlbum() is true count toward the limit, and an mMaxNum of 0
			// disables it; with mMaxNum 9 and nine such items already chosen, a tenth is refused
			// with a toast.
			int choseSize = 0;
			for (PhotoItem tmp : mChooseList) {
				if (tmp.isAlbum())
					choseSize++;
			}
			if (mMaxNum > 0 && (choseSize) >= mMaxNum) {
				ToastUtils.show(this, "最多选择" + mMaxNum + "张图片", Toast.LENGTH_LONG);
				return;
			}
			File img = new File(item.getPath());
			// The MB limit becomes bytes in long arithmetic: a limit of 2 gives 2097152, so a
			// 3000000-byte file is rejected, while a limit of 0 skips the check.
			if (mItemMaxLength > 0 && img.length() > mItemMaxLength*1024*1024) {
				ToastUtils.show(this, "每张图片不能超过" + mItemMaxLength + "MB", Toast.LENGTH_LONG);
				return;
			}
			mChooseList.add(item);
			item.setCkecked(true);
			mCheckImg.setImageResource(R.drawable.gouxuanok);
		}
		seBottomData(mTempIndex);
	}


	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mFolderName = bundle.getString(FOLDER_NAME);
			mChooseList = (ArrayList<PhotoItem>) bundle
					.getSerializable(CHOOSE_LIST);
			mIndex = bundle.getInt(CHOOSE_INDEX);
			mMaxNum = bundle.getInt("photo_max_num");
			mItemMaxLength = bundle.getLong(PHOTO_ITEM_MAX_LENGTH_MB, 0);
			mTempIndex = mIndex;
		}
	}


	private void initView() {
		mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
		mViewPager = (ViewPager) findViewById(R.id.preview_viewpager);
		mCheckImg = (ImageView) findViewById(R.id.preview_check_img);
		mSizeText = (TextView) findViewById(R.id.preview_size_text);

		mBackImg.setOnClickListener(this);
		mCheckImg.setOnClickListener(this);
		mSizeText.setOnClickListener(this);
	}


	private void initData() {
		mPhotoListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		};
		mPhotoAlbumTools = new PhotoAlbumTools(this,
				new PhotoAlbumTools.PhotoAlbumListener() {
					@Override
					public void photoLoaded(ArrayList<PhotoItem> list) {
						if (list != null) {
							// Replacing mPhotoList keeps it the same list that the new adapter
							// pages over.
							mPhotoList = list;
							setViewAdapter(list);
						}
					}

					@Override
					public void folderLoaded(ArrayList<FolderItem> list) {

					}
				});
		// With no folder name the pager previews only the already chosen photos.
		if (TextUtils.isEmpty(mFolderName)) {
			for (PhotoItem item : mChooseList) {
				mPhotoList.add(item);
			}
			setViewAdapter(mPhotoList);
		} else {
			// This label matches the aggregate entry that ScanPhotoController.getAlbums puts
			// first, so recent photos are loaded instead of a real bucket.
			if (mFolderName.equals("最近使用")) {
				mPhotoAlbumTools.getReccent();
			} else {
				mPhotoAlbumTools.getPhotoByFolder(mFolderName);
			}
		}
	}


	private void setViewAdapter(final ArrayList<PhotoItem> list) {
		mPagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return list == null ? 0 : list.size();
			}


			@Override
			public void destroyItem(ViewGroup container, int position,
			                        Object object) {
				container.removeView((View) object);

			}


			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoPreview mView = new PhotoPreview(PreViewPhotoActivity.this);
				mView.loadImage(list.get(position));
				mView.setOnClickListener(mPhotoListener);
				container.addView(mView);
				return mView;
			}


			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page's key object is the view itself, since instantiateItem returns the
				// view it added.
				return arg0 == arg1;
			}


			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
		// The page-change listener is registered only afterwards, so the bottom bar for the first
		// page is painted here.
		mViewPager.setCurrentItem(mIndex);
		seBottomData(mIndex);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				mTempIndex = position;
				seBottomData(position);
			}
		});
	}


	private void seBottomData(int position) {
		PhotoItem item = mPhotoList.get(position);
		// Only a chosen photo shows its size: a 1572864-byte file gives 1572864/1024/1024 = 1.50,
		// shown as 完成(1.50M), while a missing or empty file shows just 完成.
		if (mChooseList.contains(item)) {
			File img = new File(item.getPath());
			if (img.length() <= 0) {
				mSizeText.setText("完成");
			} else {
				mSizeText.setText("完成"
						+ "("
						+ String.format("%.2f", ((double) (img.length()) / 1024 / 1024))
						+ "M)");
			}
			mCheckImg.setImageResource(R.drawable.gouxuanok);
		} else {
			mCheckImg.setImageResource(R.drawable.gouxuanno);
			mSizeText.setText("完成");
		}
	}
}
