/*
 * A ListView that registers itself as its own scroll listener. When a scroll comes to rest, it
 * checks whether the first row is at the top and whether the last row is in view. At the end,
 * reachBottom asks the listeners for the next page once. The loading and canLoadMore flags allow
 * one request at a time. When the page arrives, the owner clears loading and re-arms canLoadMore
 * through loadingFinish, stopLoadMore or the other finish methods. A listener passed to
 * setOnScrollListener is stored and called first, and does not replace the list's own.
 */
package com.alvatia.witkey.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.witkey.R;

/**
 * List of the older screens that asks for the next page when scrolled to its end: a footer line tells
 * whether more is loading, all is loaded or there is nothing; listeners hear the top and the bottom.
 */
public class ClimbListView extends ListView implements AbsListView.OnScrollListener {

	/** Told when the list is scrolled back to its top or down to its end. */
	public interface UpLoadListener {
		public void scrollTopAction();

		public void scrollBottomAction();
	}

	/** Told to load the next page (end reached) or to reload from the start. */
	public interface ClimbListener {
		public void onLoadMore();

		public void onRefresh();
	}

	/** Told when the end of the list is reached while more may follow. */
	public interface OnScrollBottomListener {
		public void onScrollBottom();
	}

	/** Set by the owner once the first page is in. */
	public boolean isFirst = false;
	/** True while a further page may be asked for; cleared when the end is reached. */
	public boolean canLoadMore = false;

	/**
	 * Created by initFooterView; while it is null, every footer update is skipped.
	 */
	private TextView footerView;
	/**
	 * When false, reaching the end never asks for a page.
	 */
	private boolean scrollDown = true;
	private boolean pullLoadEnable = true;
	private boolean pullRefreshEnable = true;
	/**
	 * Set by reachBottom or showLoading and cleared by the finish, stop and show methods. While it
	 * is set, further ends are ignored.
	 */
	private boolean loading = false;
	private ListAdapter climbAdapter;
	private UpLoadListener upLoadListener;
	private ClimbListener climbListener;
	private OnScrollBottomListener scrollBottomListener;
	/**
	 * The caller's scroll listener. Calls are forwarded to it because the list keeps itself
	 * registered as the real listener.
	 */
	private OnScrollListener outerScrollListener;

	public ClimbListView(Context context) {
		super(context);
		init();
	}

	public ClimbListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClimbListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The super call is needed, because the overridden setOnScrollListener would only store
		// this list as the outer listener.
		super.setOnScrollListener(this);
		initHeadView();
	}

	/** Hook for lists that put a view above the rows. */
	protected void initHeadView() {
	}

	/** Adds the footer line; call before setAdapter. */
	public void initFooterView() {
		if (footerView == null) {
			footerView = new TextView(getContext());
			footerView.setGravity(Gravity.CENTER);
			// Converts 12dp to pixels; at density 3 the padding is 36px on every side.
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			footerView.setPadding(padding, padding, padding, padding);
			footerView.setText(R.string.legacy_list_load_more);
			// Added with null data and as not selectable, so the footer does not behave like an
			// ordinary row.
			addFooterView(footerView, null, false);
		}
	}

	private void setFooter(int textId, boolean visible) {
		if (footerView != null) {
			footerView.setText(textId);
			footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Kept so that getAdapter can hand back the owner's adapter.
		climbAdapter = adapter;
		super.setAdapter(adapter);
	}

	public void setClimbAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	/** The adapter the owner set, not the wrapper that carries the footer. */
	@Override
	public ListAdapter getAdapter() {
		ListAdapter adapter = super.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// Without a header or footer the list holds the adapter unwrapped, and that adapter is the
		// stored climbAdapter.
		return adapter == null ? null : climbAdapter;
	}

	public void setUpLoadListener(UpLoadListener listener) {
		upLoadListener = listener;
	}

	public void setClimbListener(ClimbListener listener) {
		climbListener = listener;
	}

	public void setOnScrollBottomListener(OnScrollBottomListener listener) {
		scrollBottomListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Does not call super, so the list stays registered as its own listener and only forwards
		// to this one.
		outerScrollListener = l;
	}

	public void setScrollDown(boolean scrollDown) {
		this.scrollDown = scrollDown;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Enabling also arms the next end to load. Disabling sets the all-loaded text but hides
		// the footer.
		canLoadMore = enable;
		setFooter(enable ? R.string.legacy_list_load_more : R.string.legacy_list_all_loaded, enable);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	/** Reloads from the start, when refreshing is on. */
	public void refresh() {
		// Does nothing while refreshing is off or no ClimbListener is set.
		if (pullRefreshEnable && climbListener != null) {
			climbListener.onRefresh();
		}
	}

	public void stopLoadMore() {
		// Re-arms further pages only while pull-loading is on; otherwise canLoadMore and the
		// footer keep their values.
		loading = false;
		if (pullLoadEnable) {
			canLoadMore = true;
			setFooter(R.string.legacy_list_load_more, true);
		}
	}

	public void stopRefresh() {
		// Clears only the loading flag; canLoadMore and the footer are left unchanged.
		loading = false;
	}

	/** A page came in and more may follow. */
	public void loadingFinish() {
		loading = false;
		// Re-arms canLoadMore whatever pullLoadEnable is. onLoadMore is still called only while
		// pull-loading is on.
		canLoadMore = true;
		setFooter(R.string.legacy_list_load_more, true);
	}

	/** The last page came in. */
	public void loadedFinish() {
		loading = false;
		canLoadMore = false;
		setFooter(R.string.legacy_list_all_loaded, true);
	}

	/** Nothing to show at all. */
	public void noDataFinishNoScroll() {
		loading = false;
		canLoadMore = false;
		setFooter(R.string.legacy_list_no_data, true);
	}

	public void setHiddenFooterViewForScroll() {
		// Hides the footer and resets its text; loading and canLoadMore keep their values.
		setFooter(R.string.legacy_list_load_more, false);
	}

	public void showLoading() {
		// While this flag is set, reachBottom does nothing until a finish, stop or show method
		// clears it.
		loading = true;
		setFooter(R.string.legacy_list_loading, true);
	}

	public void showLoadMore() {
		// Unlike loadingFinish, it leaves canLoadMore alone, so the next end loads only if that
		// flag was already true.
		loading = false;
		setFooter(R.string.legacy_list_load_more, true);
	}

	public void showAllLoaded() {
		loading = false;
		canLoadMore = false;
		setFooter(R.string.legacy_list_all_loaded, true);
	}

	public void showNoMore() {
		loading = false;
		canLoadMore = false;
		setFooter(R.string.legacy_list_no_data, true);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (outerScrollListener != null) {
			outerScrollListener.onScrollStateChanged(view, scrollState);
		}
		// Checks run only when scrolling comes to rest, so a fling that passes the end counts
		// once.
		if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
			return;
		}
		if (getFirstVisiblePosition() == 0 && upLoadListener != null) {
			upLoadListener.scrollTopAction();
		}
		// getCount includes the footer. With 20 rows and a footer the count is 21, so the end is
		// reached when position 20, the footer, is in view. An empty list never triggers a load.
		if (getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
			reachBottom();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (outerScrollListener != null) {
			outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/** The end of the list is in view: ask for the next page once. */
	protected void reachBottom() {
		// Returns without any change when scrolling down is off, a load is already running, or no
		// more pages are expected.
		if (!scrollDown || loading || !canLoadMore) {
			return;
		}
		// Both flags change before any listener runs. A listener that finishes at once through
		// loadingFinish therefore leaves the list ready again, and its update is not overwritten.
		canLoadMore = false;
		loading = true;
		setFooter(R.string.legacy_list_loading, true);
		if (scrollBottomListener != null) {
			scrollBottomListener.onScrollBottom();
		}
		if (upLoadListener != null) {
			upLoadListener.scrollBottomAction();
		}
		// Only climbListener's page request depends on pull-loading; the other two listeners are
		// told in every case.
		if (pullLoadEnable && climbListener != null) {
			climbListener.onLoadMore();
		}
	}
}
