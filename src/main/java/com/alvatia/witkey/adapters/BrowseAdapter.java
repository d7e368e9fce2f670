/*
 * Pages through a list of image URLs in a ViewPager. The constructor builds one page per URL at
 * once: each is a LinearLayout holding a SuperImageView that shows the default image or the cached
 * bitmap, or waits for a queued download. A single executeImageDownloadTask call starts all queued
 * downloads, and taskCallBack fills or hides each view as its bitmap arrives. selectPosition
 * follows the shown page, so getImgaeUrl and getView report the current image.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.utils.ImageCacheManager;
import com.alvatia.witkey.utils.ProjectUtils;
import com.alvatia.witkey.utils.StringUtils;
import com.alvatia.witkey.views.SuperImageView;

import java.util.ArrayList;
import java.util.List;

public class BrowseAdapter extends PagerAdapter {
	public static final String tag = "BrowseAdapter";

	private Context context = null;
	private ImageCacheManager taskImageManager = null;
	private List<String> mUrlList = null;
	private List<ViewGroup> mViewList = null;
	private View.OnTouchListener imageTouchListener = null;
	private int selectPosition = 0;

	public BrowseAdapter(Context context, View.OnTouchListener touchListener,
			List<String> mUrlList) {
		this.context = context;
		this.imageTouchListener = touchListener;
		this.mUrlList = mUrlList;
		this.initView();
	}

	private void initView() {
		taskImageManager = new ImageCacheManager();
		taskImageManager.setCallBack(taskCallBack);
		taskImageManager.setDefaultImage(context, R.drawable.default_file);
		taskImageManager.setLocalCachePath(BaseApplication.SD_DIR + "/cache");
		taskImageManager.setUsesZIP(false, 0.0f);
		mViewList = new ArrayList<ViewGroup>();
		for (int i = 0; i < mUrlList.size(); i++) {
			String url = ProjectUtils.getToImageUrl(mUrlList.get(i));
			// The cache key comes from the resolved URL through StringUtils.MD5, and it is put on
			// the view's tag when the image must be downloaded.
			String key = StringUtils.MD5(url.toString());
			LinearLayout layout=new LinearLayout(context);
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			SuperImageView view = new SuperImageView(context);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			view.setScaleType(ImageView.ScaleType.CENTER);
			view.setImageBitmap(taskImageManager
					.getImageCache(ImageCacheManager.defaultKey));
			view.setOnTouchListener(imageTouchListener);
			layout.addView(view);
			if (taskImageManager.containsKey(key)) {
				view.setImageBitmap(taskImageManager.getImageCache(key));
			} else {
				view.setTag(key);
				// taskCallBack casts its first argument back to SuperImageView, so the first slot
				// of the queued pair must hold the view.
				Object[] dataObject = { view, url };
				taskImageManager.addImageUrl(dataObject);
			}
			mViewList.add(layout);
		}
		taskImageManager.executeImageDownloadTask();

	}

	private ImageCacheManager.ImageCallBack taskCallBack = new ImageCacheManager.ImageCallBack() {
		public void callBack(Object srcObject, Object obj) {
			SuperImageView view = (SuperImageView) srcObject;
			Bitmap bitmap = taskImageManager.getImageCache(obj.toString());
			if (view != null) {
				// A missing bitmap for the given key hides the image instead of keeping the
				// default.
				if (bitmap == null) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
					view.setImageBitmap(bitmap);
					view.invalidate();
				}
			}
		}
	};

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(mViewList.get(position));
		// Also set here because ViewPager instantiates pages next to the shown one; setPrimaryItem
		// then moves it to the page actually shown.
		selectPosition = position;
		return mViewList.get(position);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		selectPosition = position;
	}

	/**
	 * Only detaches the view; mViewList keeps every page for the adapter's lifetime, so
	 * instantiateItem can add it again.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(mViewList.get(position));
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	public String getImgaeUrl() {
		return ProjectUtils.getDeviceImageUrl(mUrlList.get(selectPosition));
	}

	public View getView() {
		return mViewList.get(selectPosition);
	}

}
