/*
 * Builds a paged list of popular service items below a header view, with a loading view, inside a
 * pull-to-refresh container. getView inflates and wires the list. onRefresh and onLoadMore call
 * getData, which also asks the header to reload, and updateUI fills or clears the adapter from
 * each response. A counter shared with the header tags each request, so only the newest response
 * updates the list. Taps open a native or a web detail screen depending on the item type, and
 * onDestroy is forwarded to the header.
 */
package com.telnoren.school.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.school.R;
import com.telnoren.school.activity.ServiceDetailActivity;
import com.telnoren.school.activity.ServiceWebDetailActivity;
import com.telnoren.school.adapter.PopServiceListAdapter;
import com.telnoren.school.config.ClickElement;
import com.telnoren.school.controller.PopServiceController;
import com.alvatia.plugin.school.model.ArticlePoJo;
import com.alvatia.plugin.school.model.PopServiceItem;
import com.telnoren.school.model.PopServiceListRequest;
import com.telnoren.school.model.PopServiceListResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.Log;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

import java.util.List;

public class PopServiceView implements ClimbListView.IXListViewListener {
	private Context mContext;
	private SmartRefreshLayout smartRefreshLayout;
	private ListLoadingView mLoadingView;
	private ClimbListView mPopServiceList;
	private PopServiceViewHeader mHeader;
	private PopServiceController mPopServiceController;
	private PopServiceListAdapter mPopServiceListAdapter;

	private int mPage;
	/**
	 * Request counter incremented by each getData call; callbacks compare their captured copy with
	 * it to drop responses superseded by a newer request. The header receives the same value.
	 */
	private long mCookie;

	public PopServiceView(Context context) {
		this.mContext = context;
		mPopServiceController = new PopServiceController();
		// The header and the list share this one controller.
		mHeader = new PopServiceViewHeader(context, mPopServiceController);
	}

	public void onDestroy() {
		mHeader.onDestroy();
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
		LinearLayout contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_school_pop_service, null);

		mLoadingView = (ListLoadingView) contentView.findViewById(R.id.pop_service_loading);
		mLoadingView.setNetWorkListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mLoadingView.setLoadingVisible();
				mLoadingView.setNetWorkGone();
				getData(true);
			}
		});

		mPopServiceList = (ClimbListView) contentView.findViewById(R.id.pop_service_list);
		smartRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.pop_service_list_refresh_layout);
		mPopServiceList.setRefreshLayout(smartRefreshLayout);
		mPopServiceList.setXListViewListener(this);
		// The header is added before any adapter is set; the null adapter leaves only the header
		// showing, and load more starts disabled until a full page arrives.
		mPopServiceList.addHeaderView(mHeader.getView());
		mPopServiceList.setAdapter(null);
		mPopServiceList.setPullLoadEnable(false);
		// The split line under the header is shown only once the list has rows.
		mHeader.setPopServiceSplitVisibility(View.GONE);

		mPopServiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on header rows are ignored. Other positions are shifted by the header
				// count, e.g. with one header, position 1 becomes adapter index 0.
				int realPositon = position;
				if ((realPositon - mPopServiceList.getHeaderViewsCount()) < 0)
					return;
				else
					realPositon = position - mPopServiceList.getHeaderViewsCount();

				PopServiceItem popServiceItem = null;
				try {
					popServiceItem = (PopServiceItem) mPopServiceListAdapter.getItem(realPositon);
				} catch (Exception e) {
					Log.e("get item data error", "error parse task detail obj");
				}

				if (popServiceItem != null) {
					// Type 1 items open the native detail screen by article id. Every other type
					// is treated as a link and opens the web detail screen, and is skipped when
					// its URL is empty.
					if (popServiceItem.getType() == 1) {
						ZbjClickManager.getInstance().insertNormalLog(new ClickElement("post_list", "" + popServiceItem.getArticleId()));
						Intent intent = new Intent(mContext, ServiceDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("article", new ArticlePoJo(popServiceItem.getPicturePath(), popServiceItem.getArticleId(), popServiceItem.getTitle(), ""));
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					} else {
						String url = popServiceItem.getHrefUrl();
						if (!TextUtils.isEmpty(url)) {
							// The check is case-insensitive, and anything starting with http,
							// including https, is kept as is, so only URLs without a scheme gain
							// the http prefix.
							if (!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("https")) {
								url = "http://" + url;
							}
							ZbjClickManager.getInstance().insertNormalLog(new ClickElement("post_list", url));
							Intent intent = new Intent(mContext, ServiceWebDetailActivity.class);
							Bundle bundle = new Bundle();
							ArticlePoJo pojo = new ArticlePoJo(popServiceItem.getPicturePath(), popServiceItem.getArticleId(), popServiceItem.getTitle(), url);
							bundle.putSerializable("key_article", pojo);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					}
				}
			}
		});

		return contentView;
	}

	public void getData(final boolean refresh) {
		// The header reloads on every refresh and every load more, using the same cookie.
		mCookie++;
		mHeader.getData(mCookie);
		if (refresh) {
			mPage = 0;
		} else {
			mPage++;
		}

		PopServiceListRequest request = new PopServiceListRequest();
		request.setPageNum(mPage);

		// Only the response of the latest request updates the list
		final long tmpCookie = mCookie;

		mPopServiceController.getPopService(request, (ZBJRequestHostPage) mContext, new ZBJCallback<PopServiceListResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				mPopServiceList.stopLoadMore();
				mPopServiceList.stopRefresh();
				// Indicators stop for every response, but a stale one (a newer getData has run
				// since) changes nothing else, including mPage.
				if (tmpCookie == mCookie) {
					if (zbjResponseData.getResultCode() == 0) {
						PopServiceListResponse response = (PopServiceListResponse) zbjResponseData.getResponseInnerParams();
						updateUI(true, refresh, response);
					} else {
						updateUI(false, refresh, null);
					}
				}
			}
		});
	}

	/**
	 * Failure never shows a retry view here: the loading view is always hidden and the list shown.
	 * A failed refresh keeps the old rows, and a failed load more steps mPage back.
	 */
	private void updateUI(boolean isSuccess, boolean refresh, PopServiceListResponse response) {
		mLoadingView.setVisibility(View.GONE);
		mLoadingView.setLoadingGone();
		mLoadingView.setNetWorkGone();
		smartRefreshLayout.setVisibility(View.VISIBLE);

		if (!isSuccess) {
			if (!refresh) {
				mPage--;
				mPopServiceList.setPullLoadEnable(true);
			}
		} else {
			List<PopServiceItem> list = null;
			if (response != null) {
				list = response.getList();
			}

			if (list != null && list.size() > 0) {
				mHeader.setPopServiceSplitVisibility(View.VISIBLE);
				// Uses the same rule: fewer than 10 items means the last page.
				if (list.size() < 10) {
					mPopServiceList.setPullLoadEnable(false);
				} else {
					mPopServiceList.setPullLoadEnable(true);
				}

				if (mPopServiceListAdapter == null) {
					mPopServiceListAdapter = new PopServiceListAdapter(mContext, list);
					mPopServiceList.setAdapter(mPopServiceListAdapter);
				} else {
					if (refresh) {
						mPopServiceListAdapter.removeAllData();
					}
					mPopServiceListAdapter.addData(list);
				}
			} else {
				// An empty refresh clears the rows and hides the split line; an empty load-more
				// page keeps the current rows.
				if (refresh) {
					mHeader.setPopServiceSplitVisibility(View.GONE);
					if (mPopServiceListAdapter != null) {
						mPopServiceListAdapter.removeAllData();
					}
				}
				mPopServiceList.setPullLoadEnable(false);
			}
		}
	}
}
