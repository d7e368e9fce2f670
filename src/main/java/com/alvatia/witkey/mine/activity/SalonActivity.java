/*
 * Pages through the user's salons with ListUserActivityGet and appends each page to a
 * SalonAdapter. onCreate reads userId and isSubUser from the intent, installs a scroll listener
 * and loads page 1. The listener asks for curPage + 1 once the last row is visible, no request is
 * running and pages remain. getData sets loading before each call and both callbacks clear it, so
 * only one request runs at a time.
 */
package com.alvatia.witkey.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.SalonAdapter;
import com.alvatia.witkey.rake.listUserActivity.ListUserActivityGet;
import com.alvatia.witkey.rake.recommend.ListMyActivityData;
import com.renratia.client.base.utils.ZworkToast;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;

import java.util.ArrayList;

/**
 * 我的活动: the salons of the user (userId, isSubUser), ten a page; scrolling to the last row asks
 * for the next page. A row opens the salon detail.
 */
@Route(path = "/bundle_mine/salon_list")
public class SalonActivity extends MineBaseActivity {

    private String userId;
    private boolean isSubUser;
    private SalonAdapter salonAdapter;
    /**
     * Advances only when a response arrives, so a failed page is requested again on the next
     * scroll.
     */
    private int curPage = 1;
    /**
     * Starts at 1, so before the first response the curPage < totalPage test fails and no second
     * page is requested.
     */
    private int totalPage = 1;
    private boolean loading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_mine_activity_salon);
        showBack();
        userId = getIntent().getStringExtra("userId");
        isSubUser = getIntent().getBooleanExtra("isSubUser", false);
        ListView listView = (ListView) findViewById(R.id.bundle_mine_salon_list_view);
        listView.setEmptyView(findViewById(R.id.bundle_mine_salon_empty_view));
        salonAdapter = new SalonAdapter(this, new ArrayList<ListMyActivityData>());
        listView.setAdapter(salonAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with 10 rows, firstVisibleItem 3 and visibleItemCount 7 give 3 + 7
                // >= 10. With curPage 1 and totalPage 3, page 2 is then requested. The
                // totalItemCount > 0 check stops an empty list from triggering a load.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && curPage < totalPage) {
                    getData(curPage + 1);
                }
            }
        });
        getData(1);
    }

    @Override
    protected String fillTitle() {
        return "我的活动";
    }

    private void getData(final int page) {
        loading = true;
        ListUserActivityGet.Request request = new ListUserActivityGet.Request();
        request.currentPage = page;
        request.pageSize = 10;
        // Only the first page counts the total.
        request.countTotal = page == 1 ? 1 : 0;
        request.userId = StringUtils.parseInt(userId);
        request.isSubUser = isSubUser ? 1 : 0;
        Tina.build().callBack(new TinaSingleCallBack<ListUserActivityGet>() {
            @Override
            public void onSuccess(ListUserActivityGet response) {
                loading = false;
                // A null response clears loading but leaves curPage and totalPage as they were.
                if (response != null) {
                    curPage = page;
                    if (page == 1) {
                        // totalPage is taken only from page 1, matching countTotal, which is sent
                        // only with page 1.
                        totalPage = response.totalPage;
                    }
                    // Rows are appended, never replaced, because after page 1 only forward pages
                    // are fetched.
                    salonAdapter.addMoreItemData(response.list);
                }
            }

            @Override
            public void onFail(TinaException exception) {
                loading = false;
                ZworkToast.show(SalonActivity.this, exception.getErrorMsg());
            }
        }).call(request).request();
    }
}
