/*
 * Shows ad images in a ViewPager with a row of dot indicators at the bottom and moves to the next
 * page every 5 seconds. initBanner must run before setAdItems, because it creates the timer,
 * pager, lists and adapter that setAdItems fills. A TimerTask posts an empty message to handler,
 * which advances the pager and wraps from the last page to the first. Dragging stops the timer and
 * releasing restarts it. Page selection restyles the dots held in pointViews.
 */
package com.alvatia.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvatia.af.BaseApplication;
import com.alvatia.cache.ImageDownloader;
import com.alvatia.model.ad.Adver;
import com.alvatia.model.ad.NewAdItem;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewBannerLayout extends RelativeLayout {
	ViewPager pager;
	LinearLayout pointLayout;
	/**
	 * Sized to the item count in setAdItems. Slot i is the dot for pager position i.
	 */
	ImageView[] pointViews;
	private ImageView pointImage;
	/**
	 * Records whether the pager has already been added to this layout.
	 */
	private boolean initialized;
	/**
	 * Mode 0 centres the dots, and any other value puts them on the right. Mode 1 crops images to
	 * fill, and any other value stretches them.
	 */
	private int mode;
	private TimerTask autoScrollTask;
	private Timer timer;

	private BannerPagerAdapter adapter = null;
	private List<Adver> adverList = null;
	private List<NewAdItem> adItems = null;
	private List<ImageView> imageViews = null;
	Context context;

	public NewBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public NewBannerLayout(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * For each slot, adds an 8dp dot with 8dp side padding followed by an 8dp spacer, and marks
	 * the first dot as selected. The row is hidden when there are zero or one items. Nothing
	 * happens while pointViews is null.
	 */
	private void createPointIndicators() {
		if (pointViews != null) {
			for (int i = 0; i < pointViews.length; i++) {
				View view = new View(context);
				int size = ConvertUtils.dip2px(context, 8);
				view.setLayoutParams(new LayoutParams(size, size));
				pointImage = new ImageView(context);
				pointImage.setLayoutParams(new LayoutParams(size, size));
				pointImage.setPadding(size, 0, size, 0);
				pointViews[i] = pointImage;
				if (i == 0) {
					pointViews[i].setBackgroundResource(R.drawable.point_yes);
				} else {
					pointViews[i].setBackgroundResource(R.drawable.point_no);
				}
				pointLayout.addView(pointViews[i]);
				pointLayout.addView(view);
			}
			this.addView(pointLayout);
			if (pointViews.length <= 1) {
				pointLayout.setVisibility(View.GONE);
			} else {
				pointLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * When both lists hold items, the adItems size is returned.
	 */
	final int getItemCount() {
		int itemCount = 0;
		if (adverList != null && !adverList.isEmpty()) {
			itemCount = adverList.size();
		}

		if (adItems != null && !adItems.isEmpty()) {
			itemCount = adItems.size();
		}

		return itemCount;
	}

	/**
	 * Timer.cancel drops every scheduled task. Clearing the field means setAdItems schedules
	 * nothing until a touch release creates a new timer.
	 */
	public void stopAutoScroll() {
		if (timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	public void initBanner(int mode) {
		this.setId(11);

		timer = new Timer();

		// The dot row fills this layout with bottom gravity, so the dots sit at the bottom edge.
		pointLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams bannerParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pointLayout.setLayoutParams(bannerParams);
		int padding = ConvertUtils.dip2px(context, 5);
		pointLayout.setPadding(0, 0, 0, padding);
		this.mode = mode;
		if (this.mode == 0) {
			pointLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		} else {
			pointLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		}

		pager = new ViewPager(context);

		adverList = new ArrayList<Adver>();
		adItems = new ArrayList<NewAdItem>();
		imageViews = new ArrayList<ImageView>();
		adapter = new BannerPagerAdapter();
		pager.setAdapter(adapter);

		// setOnClickListener marks the view clickable even when the listener is null.
		this.setOnClickListener(null);
	}

	/**
	 * A null list empties adItems and builds no pages, leaving pointViews as it was. Each image is
	 * screen width by width*80/300 in integer math, so 1080 gives 288.
	 */
	public void setAdItems(List<NewAdItem> items,
			final View.OnClickListener listener) {
		int itemCount = 0;
		if (items == null) {
			adItems = new ArrayList<NewAdItem>();
		} else {
			itemCount = items.size();
			adItems = items;
			pointViews = new ImageView[itemCount];
		}
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException.
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		((Activity) this.getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		imageViews.clear();
		for (int i = 0; i < itemCount; i++) {
			ImageView imageView2 = new ImageView(this.getContext());
			imageView2.setLayoutParams(new LayoutParams(
					BaseApplication.WIDTH, BaseApplication.WIDTH
							* 80
							/ 300));
			String imgUrl = items.get(i).getImgUrl();
			ImageDownloader.getInstance().downloadImage(imageView2, imgUrl,
					R.drawable.default_file);

			if (mode == 1) {
				imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			imageView2.setOnClickListener(listener);
			// createPointIndicators later replaces these slots with indicator dots, so
			// onPageSelected styles dots, not banners.
			pointViews[i] = imageView2;
			imageViews.add(imageView2);
		}
		// Because getItemPosition returns POSITION_NONE, every page is rebuilt from the new
		// imageViews.
		adapter.notifyDataSetChanged();
		if (itemCount > 0) {
			if (timer != null) {
				// The old task is cancelled first so that only one task keeps advancing pages. The
				// first advance comes after 5000 ms and then repeats every 5000 ms.
				if (autoScrollTask != null) {
					autoScrollTask.cancel();
				}
				autoScrollTask = new BannerTimerTask();
				timer.schedule(autoScrollTask, 5000, 5000);
			}
		}
		// The pager is added only once. Later calls refresh the adapter's data and rebuild the
		// indicators.
		if (!initialized) {
			initialized = true;
			this.addView(pager);

			pager.setAdapter(adapter);
			pager.setOnPageChangeListener(pageChangeListener);
			createPointIndicators();
		} else {
			pointLayout.removeAllViews();
			this.removeView(pointLayout);
			createPointIndicators();
		}
	}

	public void initDefault() {
		this.initBanner(0);
	}

	public int getCurrentPosition() {
		int position = -1;
		if (pager != null) {
			position = pager.getCurrentItem();
		}
		return position;
	}

	/**
	 * Uses the pager's current index directly as the adItems index.
	 */
	public NewAdItem getCurrentAdItem() {
		NewAdItem currentItem = null;
		if (pager != null) {
			int position = getCurrentPosition();
			currentItem = adItems.get(position);
		}
		return currentItem;
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			int index = position;
			for (int i = 0; i < pointViews.length; i++) {
				if (index != i) {
					pointViews[i].setBackgroundResource(R.drawable.point_no);
				} else {
					pointViews[i].setBackgroundResource(R.drawable.point_yes);
				}
			}
		}
	};

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A move stops auto-scroll and asks the parent not to intercept, so drags reach the pager.
		// Up or cancel builds a new Timer, since a cancelled Timer rejects new tasks, restarts the
		// 5 s schedule and releases the parent. The superclass result is returned, so this layout
		// itself intercepts nothing.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.stopAutoScroll();
			this.timer = new Timer();
			autoScrollTask = new BannerTimerTask();
			timer.schedule(autoScrollTask, 5000, 5000);
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			this.stopAutoScroll();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With 3 items on page 2, index becomes -1 and then 0, which wraps to the first page.
			// On page 0 it becomes 1.
			int index = pager.getCurrentItem();
			int itemCount = getItemCount();
			if (index == itemCount - 1) {
				index = -1;
			}
			index = index + 1;
			pager.setCurrentItem(index);
		}
	};

	/**
	 * The pages are the ImageViews themselves. instantiateItem returns the view as its key, so
	 * isViewFromObject only needs an identity check.
	 */
	class BannerPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}

	/**
	 * Runs on the Timer's background thread and only posts a message, so the page change happens
	 * on the handler's thread.
	 */
	class BannerTimerTask extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}
}
