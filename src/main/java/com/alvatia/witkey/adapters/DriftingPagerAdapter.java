/*
 * Pages through full-size images, one per URL. All ImageViews are built once in the constructor,
 * each starting its load through ZBJImageCache, and the pager only attaches and detaches these
 * same views, so pages keep their images when scrolled back to. A tap on any image finishes the
 * hosting Activity, which requires the Context to be an Activity.
 */
package com.alvatia.witkey.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvatia.cache.ZBJImageCache;

import java.util.ArrayList;
import java.util.List;

public class DriftingPagerAdapter extends PagerAdapter implements View.OnClickListener{

	private Context mContext = null;
	private List<String> mUrlList = null;
	private List<View> mViewList = null;
	private SparseArray<ImageView> mMap = null;

	public DriftingPagerAdapter(Context context,List<String> urlList) {
		this.mContext = context;
		this.mUrlList = urlList;
		this.mMap = new SparseArray<ImageView>();
		initView();
	}

	private void initView() {
		mViewList = new ArrayList<View>();
		mMap = new SparseArray<ImageView>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		for (int i = 0; i < mUrlList.size(); i++) {
			String imageUrl = mUrlList.get(i);
			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ZBJImageCache.getInstance().downloadImage(iv, imageUrl, 0);
			iv.setOnClickListener(this);
			mViewList.add(iv);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(mViewList.get(position));
	}

	@Override
	public int getCount() {
		// The count comes from the URL list while the pages come from mViewList, which is built at
		// construction. The two agree only while the URL list is unchanged.
		return mUrlList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View iv = mViewList.get(position);
		container.addView(iv);
		return iv;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void onClick(View arg0) {
		((Activity)mContext).finish();
	}
}
