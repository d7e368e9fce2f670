/*
 * Shows a paged list of shop violation records with pull-to-refresh and load-more, grouping
 * entries under year-month headers. onCreate binds the widgets, configures one reusable request
 * and starts a refresh load. loadData sends that request through ShopLogic; its callback either
 * replaces (refresh) or appends to (load more) the list the adapter holds, updates currentPage and
 * the load-more switch, and shows the error or empty view. onRefresh and onLoadMore only set the
 * page number on the shared request before calling loadData. tmpTime carries the last header label
 * across pages, so it is cleared before every refresh.
 */
package com.alvatia.app.shop;

import android.os.Bundle;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.app.shop.adapter.ShopViolationListAdapter;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.model.shop.QueryViolationsRequest;
import com.alvatia.model.shop.QueryViolationsResponse;
import com.alvatia.model.shop.ShopViolationInfo;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 违规记录
 */

public class ShopViolationListActivity extends ZbjBaseActivity implements ClimbListView.IXListViewListener {
    /**
     * Sent as the page size; in the callback a page of at least this many items turns load-more on
     * and a shorter page turns it off.
     */
    private final int PAGE_SIZE = 10;

    private TopTitleView mTopTitleView;
    private ListLoadingView mLoadingView;
    private NoContentView mNoContentView;
    private ClimbListView mListView;
    private ShopViolationListAdapter mAdapter;

    /**
     * The same list instance is handed to the adapter, so refreshes clear and refill it in place
     * instead of replacing it.
     */
    private List<ShopViolationInfo> mShopViolationInfos;
    private ShopLogic mShopLogic;
    private QueryViolationsRequest mRequest;

    /**
     * Page number the next load-more will request; taken from the response page and advanced by
     * one while more pages remain.
     */
    private int currentPage = 0;// 当前页
    /**
     * Header label of the last item processed, compared in setHeaderTime so that only the first
     * item of each month shows a header, even across pages.
     */
    private String tmpTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_record);
        initView();
        initData();
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.illegal_record_page_titleBar);
        mListView = (ClimbListView) findViewById(R.id.illegal_record_page_listView);
        mLoadingView = (ListLoadingView) findViewById(R.id.illegal_record_page_loadingView);
        mNoContentView = (NoContentView) findViewById(R.id.illegal_record_page_no_contentView);
        mNoContentView.setImageResource(com.telnoren.platform.R.drawable.bundle_platform_empty_b);
        mNoContentView.setTextString("暂无违规记录");
        // The list view's parent in the layout must be a SmartRefreshLayout, otherwise this cast
        // throws ClassCastException.
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
    }

    private void initData() {
        mTopTitleView.setMiddleText("违规记录");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        mShopLogic = new ShopLogic(this);

        // This one request object is reused for every load; later only its page number changes,
        // and the time range and done-status filters stay null.
        mRequest = new QueryViolationsRequest();
        mRequest.setPageSize(PAGE_SIZE);
        mRequest.setPageNum(currentPage);
        mRequest.setEndTime(null);
        mRequest.setStartTime(null);
        mRequest.setIsDone(null);
        mShopViolationInfos = new ArrayList<ShopViolationInfo>(0);
        mAdapter = new ShopViolationListAdapter(this, mShopViolationInfos);

        loadData(true);

        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
    }

    /**
     * isRefresh chooses between replacing the list with page 0 and appending a further page.
     */
    private void loadData(final boolean isRefresh) {
        mShopLogic.queryShopViolations(mRequest, new ZBJCallback<QueryViolationsResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                mLoadingView.setVisibility(View.GONE);

                // A null response or a nonzero result code is a failure: both list animations
                // stop, and tapping the error view resets header tracking and reloads page 0 as a
                // refresh.
                if (zbjResponseData == null || zbjResponseData.getResultCode() != 0) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    mNoContentView.setImageResource(com.telnoren.platform.R.drawable.bundle_platform_error_p);
                    mNoContentView.setTextString("加载失败，点击重新加载！");
                    mNoContentView.setVisibility(View.VISIBLE);
                    mNoContentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNoContentView.setVisibility(View.GONE);
                            mLoadingView.setVisibility(View.VISIBLE);
                            tmpTime = "";
                            mRequest.setPageNum(0);
                            loadData(true);
                        }
                    });
                    return;
                }
                QueryViolationsResponse response = (QueryViolationsResponse) zbjResponseData.getResponseInnerParams();

                // A successful call without inner data is shown as empty; on refresh the list is
                // cleared first, on load-more the loaded items stay behind the empty view.
                if (null == response) {
                    if (isRefresh) {
                        mShopViolationInfos.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    showNoDataView();
                    return;
                }

                // Example: page 2 of totalPage 5 gives currentPage 3 for the next load-more; page
                // 5 of 5 leaves it at 5 and disables load-more.
                currentPage = response.getPage();

                if (currentPage < response.getTotalPage()) {
                    currentPage++;
                } else {
                    mListView.setPullLoadEnable(false);
                }

                if (isRefresh) {
                    if (response.getDataList() != null && response.getDataList().size() > 0) {
                        // Only a full page (10 or more items) enables load-more here; a shorter
                        // first page leaves it off.
                        if (response.getDataList().size() >= PAGE_SIZE) {
                            mListView.setPullLoadEnable(true);
                        }
                        List<ShopViolationInfo> mResultList = setHeaderTime(response.getDataList());

                        mShopViolationInfos.clear();
                        // Inserting at index 0 right after clear() gives the same order as a plain
                        // append.
                        mShopViolationInfos.addAll(0, mResultList);
                        mAdapter.notifyDataSetChanged();
                        mNoContentView.setVisibility(View.GONE);
                        mListView.stopRefresh();
                    } else {
                        mShopViolationInfos.clear();
                        mAdapter.notifyDataSetChanged();
                        mListView.stopRefresh();
                        showNoDataView();
                    }
                } else {
                    if (response.getDataList() != null) {
                        // A short page means the server has nothing after it, so load-more is
                        // switched off.
                        if (response.getDataList().size() < PAGE_SIZE) {
                            mListView.setPullLoadEnable(false);
                        }
                        List<ShopViolationInfo> mResultList = setHeaderTime(response.getDataList());
                        mShopViolationInfos.addAll(mResultList);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing the carried header label lets the first item of page 0 get its header again.
        tmpTime = "";

        mRequest.setPageNum(0);
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Uses the page number worked out by the last successful callback.
        mRequest.setPageNum(currentPage);
        loadData(false);
    }

    private void showNoDataView() {
        mNoContentView.setImageResource(com.telnoren.platform.R.drawable.bundle_platform_empty_b);
        mNoContentView.setTextString("暂无违规记录");
        mNoContentView.setVisibility(View.VISIBLE);
    }

    /**
     * Labels each item with year plus 年 and month plus 月 taken from createTime, dropping a leading
     * zero of the month, and sets showHeader only where the label differs from the previous
     * item's. It returns null for a null or empty input list.
     */
    private List<ShopViolationInfo> setHeaderTime(List<ShopViolationInfo> mList) {
        List<ShopViolationInfo> mResultList = null;
        if (mList != null && mList.size() > 0) {
            mResultList = new ArrayList<ShopViolationInfo>(0);
            StringBuilder builder = new StringBuilder();
            for (ShopViolationInfo shopViolationInfo : mList) {
                // createTime begins with yyyy-MM
                String time = shopViolationInfo.getCreateTime();
                // Characters 0–3 are taken as the year and 5–6 as the month, so createTime must be
                // at least 7 characters long.
                builder.append(time.substring(0, 4) + "年");

                String month = time.substring(5, 7) + "月";
                if (month.startsWith("0")) {
                    // Example: month characters "04" give "04月", which becomes "4月".
                    month = month.substring(1, month.length());
                }
                builder.append(month);

                shopViolationInfo.setHeaderTime(builder.toString());
                // The builder is reused and cleared for each item so that labels do not build up.
                builder.delete(0, builder.length());

                // Example: labels A, A, B get headers on the first and third item; if the previous
                // page ended with A, a leading A on the next page gets none.
                if (!tmpTime.equals(shopViolationInfo.getHeaderTime())) {
                    tmpTime = shopViolationInfo.getHeaderTime();
                    shopViolationInfo.setShowHeader(true);
                } else {
                    shopViolationInfo.setShowHeader(false);
                }

                mResultList.add(shopViolationInfo);
            }
        }
        return mResultList;
    }
}
