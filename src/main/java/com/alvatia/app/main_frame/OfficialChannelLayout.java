/*
 * Splits a list of channel modules into pages of four and shows them as cards in a
 * BezierViewPager. A BezierRoundView indicator appears only when there is more than one page. Each
 * card comes from the anonymous CardPagerAdapter, which wraps that page's items in an
 * OfficialChannelPage and returns its inflated view.
 */
package com.alvatia.app.main_frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telnoren.platform.widget.bezier_viewpager.BezierRoundView;
import com.telnoren.platform.widget.bezier_viewpager.vPage.BezierViewPager;
import com.telnoren.platform.widget.bezier_viewpager.vPage.CardPagerAdapter;
import com.alvatia.af.BaseApplication;
import com.alvatia.model.main_frame.ChannelModule;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class OfficialChannelLayout<T extends ChannelModule> extends FrameLayout {

	private CardPagerAdapter<List<T>> mAdapter;
	private BezierRoundView mRoundView;
	private BezierViewPager mViewPager;
	private final int COLUMN_SIZE = 4;

	public OfficialChannelLayout(Context context) {
		super(context);
		initView();
	}

	public OfficialChannelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public OfficialChannelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.official_channel_layout, null);
		mViewPager = rootView.findViewById(R.id.official_channel_ViewPager);
		mRoundView = rootView.findViewById(R.id.official_channel_roundview);
		mAdapter = new CardPagerAdapter<List<T>>(getContext()) {
			@Override
			public View bind(List<T> item) {
				OfficialChannelPage<T> mPage = new OfficialChannelPage<T>(OfficialChannelLayout.this.getContext());
				mPage.setDatas(item);
				return mPage.getView();
			}
		};
		addView(rootView);
	}

	public void setData(List<T> dataList) {
		List<List<T>> mPageDataList = divideDataList(dataList);
		if (mPageDataList != null) {
			if (mPageDataList.size() > 1) {
				// The indicator width grows with the page count as BaseApplication.WIDTH * pages /
				// 24 in integer math. With 3 pages and a width of 1080 it is 135 px, and the
				// height is 20 dp.
				RelativeLayout.LayoutParams params =
						new RelativeLayout.LayoutParams(BaseApplication.WIDTH * mPageDataList.size() / 24, ConvertUtils.dip2px(getContext(), 20));
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				mRoundView.setLayoutParams(params);
				mRoundView.setVisibility(View.VISIBLE);
			} else {
				mRoundView.setVisibility(View.GONE);
			}
			mAdapter.addAdverList(mPageDataList);
			mViewPager.setAdapter(mAdapter);
			mRoundView.attach2ViewPage(mViewPager);
		}
	}

	private List<List<T>> divideDataList(List<T> dataList) {
		List<List<T>> mPageDataList = null;
		// An empty list returns null, and setData treats null as nothing to show.
		if (dataList.size() > 0) {
			mPageDataList = new ArrayList<>();
			List<T> mPageData;
			int index = 0;
			// This gives (size - 1) / COLUMN_SIZE + 1 pages. For 10 items, (10 - 1) / 4 = 2, so i
			// runs 0..2 and the pages hold 4, 4 and 2 items.
			for (int i = 0; i <= (dataList.size() - 1) / COLUMN_SIZE; i++) {
				mPageData = new ArrayList<>();
				// index carries over between pages and ends the last page early, while count caps
				// each page at COLUMN_SIZE. i * COLUMN_SIZE + count always equals index.
				for (int count = 0; index < dataList.size() && count != COLUMN_SIZE; count++, index++) {
					mPageData.add(dataList.get(i * COLUMN_SIZE + count));
				}
				mPageDataList.add(mPageData);
			}
		}
		return mPageDataList;
	}

}
