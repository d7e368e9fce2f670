/*
 * Builds and drives a paged list of the user's favourited service articles inside a
 * pull-to-refresh container, with a loading/retry view and an empty-state view. getView inflates
 * the layout and wires the listeners. The list widget calls onRefresh and onLoadMore, which go
 * through getData to request a page from the controller, and updateUI sets visibility and fills
 * the adapter from the response. Tapping a row opens the article detail screen, and a long press
 * asks for confirmation and then deletes the favourite. The Context is cast to ZBJRequestHostPage
 * and BaseActivity, and getView must run before getData because the callbacks use the views it
 * assigns.
 */
package com.telnoren.school.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.school.R;
import com.telnoren.school.activity.ServiceDetailActivity;
import com.telnoren.school.adapter.FavouriteServiceListAdapter;
import com.telnoren.school.base.BaseActivity;
import com.telnoren.school.config.ClickElement;
import com.telnoren.school.controller.FavouriteServiceController;
import com.alvatia.plugin.school.model.ArticlePoJo;
import com.telnoren.school.model.FavouriteDeleteRequest;
import com.telnoren.school.model.FavouriteServiceItem;
import com.telnoren.school.model.FavouriteServiceRequest;
import com.telnoren.school.model.FavouriteServiceResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

import java.util.List;

/**
 * Implements the list's refresh and load-more listener so the list widget can call back into
 * getData.
 */
public class FavouriteServiceView implements ClimbListView.IXListViewListener {
	private Context mContext;
	private SmartRefreshLayout smartRefreshLayout;
	private RelativeLayout mNoDataView;
	private ListLoadingView mLoadingView;
	private ClimbListView mFavouriteServiceList;
	private FavouriteServiceController mFavouriteServiceController;
	private FavouriteServiceListAdapter mFavouriteServiceListAdapter;

	/**
	 * Zero-based index of the last requested page: reset to 0 on refresh, incremented on load
	 * more, and stepped back by updateUI when a load more fails.
	 */
	private int mPage;

	/**
	 * Only the controller is created here; every view field stays null until getView runs.
	 */
	public FavouriteServiceView(Context context) {
		this.mContext = context;
		mFavouriteServiceController = new FavouriteServiceController();
	}

	@Override
	public void onRefresh() {
		getData(true);
	}

	@Override
	public void onLoadMore() {
		getData(false);
	}

	public View getView() {
		// Each call inflates a fresh layout and rebinds every view field, so later responses
		// update only the views from the latest call.
		LinearLayout contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_school_favourite_service, null);
		mNoDataView = (RelativeLayout) contentView.findViewById(R.id.favourite_service_no_data);

		mLoadingView = (ListLoadingView) contentView.findViewById(R.id.favourite_service_loading);
		// Retry handler for the network-error state: it shows the spinner again and reloads from
		// the first page.
		mLoadingView.setNetWorkListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mLoadingView.setLoadingVisible();
				mLoadingView.setNetWorkGone();
				getData(true);
			}
		});

		mFavouriteServiceList = (ClimbListView) contentView.findViewById(R.id.favourite_service_list);
		smartRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.favourite_service_list_refresh_layout);
		mFavouriteServiceList.setRefreshLayout(smartRefreshLayout);
		// Load more starts enabled; updateUI turns it off when a page returns fewer than 10 items
		// or none.
		mFavouriteServiceList.setPullLoadEnable(true);
		mFavouriteServiceList.setXListViewListener(this);

		mFavouriteServiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Converts the list position into an adapter index by subtracting the header rows,
				// e.g. with one header, position 3 becomes index 2; a position inside the header
				// range is used unchanged.
				int realPositon = position;
				if ((realPositon - mFavouriteServiceList.getHeaderViewsCount()) < 0)
					realPositon = position;
				else
					realPositon = position - mFavouriteServiceList.getHeaderViewsCount();

				FavouriteServiceItem favouriteServiceItem = null;
				// Any getItem failure, such as an out-of-range index or a failed cast, is logged
				// and leaves the item null, so the tap does nothing.
				try {
					favouriteServiceItem = (FavouriteServiceItem) mFavouriteServiceListAdapter.getItem(realPositon);
				} catch (Exception e) {
					Log.e("get item data error", "error parse task detail obj");
				}

				if (favouriteServiceItem != null) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickElement("post_list", "" + favouriteServiceItem.getArticleId()));
					Intent intent = new Intent(mContext, ServiceDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("article", new ArticlePoJo(favouriteServiceItem.getPicturePath(), favouriteServiceItem.getArticleId(), favouriteServiceItem.getTitle(), ""));
					// Tells the detail screen that it was opened from the favourites list.
					bundle.putBoolean("is_from_favorite_page", true);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});

		mFavouriteServiceList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
				int realPositon = position;
				if ((realPositon - mFavouriteServiceList.getHeaderViewsCount()) < 0)
					realPositon = position;
				else
					realPositon = position - mFavouriteServiceList.getHeaderViewsCount();

				FavouriteServiceItem favouritServiceItemTmp = null;
				try {
					favouritServiceItemTmp = (FavouriteServiceItem) mFavouriteServiceListAdapter.getItem(realPositon);
				} catch (Exception e) {
					Log.e("get item data error", "error parse task detail obj");
				}
				// With no item found, the long press is returned as not consumed and no dialog is
				// shown.
				if (favouritServiceItemTmp == null) {
					return false;
				}

				// Final copies let the nested dialog and network callbacks capture the item and
				// its index.
				final FavouriteServiceItem favouriteServiceItem = favouritServiceItemTmp;

				final int itemPosition = realPositon;

				String[] arrButtonTxt = {"确定", "取消"};//设置文本按钮
				//设置按键的回调函数
				BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
					@Override
					public void onDismissListener(View v, int nType) {

					}

					@Override
					public void onSureListener(View v) {
						// The delete request is sent only after the user confirms in the message
						// box built below; dismiss and discard do nothing.
						FavouriteDeleteRequest request = new FavouriteDeleteRequest();
						request.setArticleId(favouriteServiceItem.getArticleId());
						mFavouriteServiceController.delFavouriteService(request, (ZBJRequestHostPage) mContext, new ZBJCallback() {
							@Override
							public void onComplete(ZBJResponseData zbjResponseData) {
								if (zbjResponseData.getResultCode() == 0) {
									FavouriteServiceItem tmpItem = null;
									try {
										// The list may have changed between the long press and the
										// response, for example after a refresh or another delete.
										// The row at the remembered index is re-read and removed
										// only if its article id still matches; otherwise the row
										// stays, but the success tip is still shown.
										tmpItem = (FavouriteServiceItem) mFavouriteServiceListAdapter.getItem(itemPosition);
									} catch (Exception e) {
										Log.e("get item data error", "error parse task detail obj");
									}
									if (tmpItem != null && tmpItem.getArticleId() == favouriteServiceItem.getArticleId()) {
										mFavouriteServiceListAdapter.deleteItem(itemPosition);
										// Deleting the last row hides the list container and shows
										// the empty-state view.
										if (mFavouriteServiceListAdapter.getCount() == 0) {
											mNoDataView.setVisibility(View.VISIBLE);
											smartRefreshLayout.setVisibility(View.GONE);
										}
									}
									((BaseActivity) mContext).showTip("已删除");
								} else {
									((BaseActivity) mContext).showTip("删除失败");
								}
							}
						});
					}

					@Override
					public void onDiscardListener(View v) {

					}
				};
				ZBJMessageBox tmpBox = new ZBJMessageBox.Builder(mContext).setText("确认删除吗？").setButtonText(arrButtonTxt).setListener(listener).build();
				tmpBox.showBox();

				return true;
			}
		});

		// The adapter is created empty only once and is reused by later getView calls, so loaded
		// rows survive re-inflation.
		if (mFavouriteServiceListAdapter == null) {
			mFavouriteServiceListAdapter = new FavouriteServiceListAdapter(mContext, null);
		}
		mFavouriteServiceList.setAdapter(mFavouriteServiceListAdapter);

		return contentView;
	}

	/**
	 * refresh=true reloads from page 0 and replaces the rows; false requests the next page and
	 * appends it. For example, after a refresh and two load-mores, mPage is 2.
	 */
	public void getData(final boolean refresh) {
		if (refresh) {
			mPage = 0;
		} else {
			mPage++;
		}

		FavouriteServiceRequest request = new FavouriteServiceRequest();
		request.setPageNum(mPage);

		mFavouriteServiceController.getFavouriteService(request, (ZBJRequestHostPage) mContext, new ZBJCallback<FavouriteServiceResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// Both indicators are stopped for every response; nothing checks that this
				// response belongs to the most recent request.
				mFavouriteServiceList.stopLoadMore();
				mFavouriteServiceList.stopRefresh();

				if (zbjResponseData.getResultCode() == 0) {
					FavouriteServiceResponse response = (FavouriteServiceResponse) zbjResponseData.getResponseInnerParams();
					updateUI(true, refresh, response);
				} else {
					updateUI(false, refresh, null);
				}
			}
		});
	}

	/**
	 * Three cases: a failed refresh shows the retry view and hides the list and empty views; a
	 * failed load more decrements mPage so the next attempt asks for the same page again; a
	 * success shows the rows or the empty state.
	 */
	private void updateUI(boolean isSuccess, boolean refresh, FavouriteServiceResponse response) {
		if (!isSuccess && refresh) {
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingView.setLoadingGone();
			mLoadingView.setNetWorkVisible();
			smartRefreshLayout.setVisibility(View.GONE);
			mNoDataView.setVisibility(View.GONE);
		} else if (!isSuccess) {
			mPage--;
			mFavouriteServiceList.setPullLoadEnable(true);
		} else {
			List<FavouriteServiceItem> list = null;
			if (response != null) {
				list = response.getList();
			}
			mLoadingView.setVisibility(View.GONE);
			mLoadingView.setLoadingGone();
			mLoadingView.setNetWorkGone();
			if (list != null && list.size() > 0) {
				smartRefreshLayout.setVisibility(View.VISIBLE);
				mNoDataView.setVisibility(View.GONE);
				// A page with fewer than 10 items is treated as the last one, e.g. 7 items
				// disables load more; exactly 10 keeps it enabled even if no further page exists.
				if (list.size() < 10) {
					mFavouriteServiceList.setPullLoadEnable(false);
				} else {
					mFavouriteServiceList.setPullLoadEnable(true);
				}
			} else {
				// An empty load-more page leaves the current rows and visibility as they are and
				// only disables load more; an empty refresh shows the empty-state view but does
				// not clear the adapter.
				if (refresh) {
					smartRefreshLayout.setVisibility(View.GONE);
					mNoDataView.setVisibility(View.VISIBLE);
				}
				mFavouriteServiceList.setPullLoadEnable(false);
			}

			// Rows are added only for a non-empty page, and a refresh clears the old rows first,
			// so it replaces the list rather than appending.
			if (list != null && list.size() > 0) {
				if (mFavouriteServiceListAdapter == null) {
					mFavouriteServiceListAdapter = new FavouriteServiceListAdapter(mContext, list);
					mFavouriteServiceList.setAdapter(mFavouriteServiceListAdapter);
				} else {
					if (refresh) {
						mFavouriteServiceListAdapter.removeAllData();
					}
					mFavouriteServiceListAdapter.addData(list);
				}
			}
		}
	}
}
