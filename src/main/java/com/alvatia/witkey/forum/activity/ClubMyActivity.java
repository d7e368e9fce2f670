/*
 * Lists the user's own circles in a pull-to-refresh list with paging. curPage is the shared page
 * cursor. onRefresh sets it to 1 and refreshData replaces the adapter contents, while onLoadMore
 * advances it before loadMoreData appends the next page. loadMoreData steps the cursor back when a
 * page is empty or fails, so the next load asks for the same page again.
 */
package com.alvatia.witkey.forum.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.devin.refreshview.MarsRefreshView;
import com.devin.refreshview.VenusOnLoadListener;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.base.BaseActivity;
import com.alvatia.witkey.circle.listMyCircle.ListMyCircleGet;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.MyClubListAdapter;

@Deprecated
public class ClubMyActivity extends BaseActivity {

    private TextView titleLeft;
    private TextView titleCenter;
    private MarsRefreshView refreshView;
    private MyClubListAdapter clubListAdapter;
    private View emptyView;

    /**
     * Number of the last page requested; it starts at 1, so the refreshData call in onCreate asks
     * for the first page.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_club_my_list);
        initView();
        refreshData();
    }

    private void initView() {
        titleLeft = (TextView) findViewById(R.id.module_forum_club_common_left);
        titleCenter = (TextView) findViewById(R.id.module_forum_club_common_middle);
        titleLeft.setText("返回");
        titleLeft.setTextColor(getResources().getColor(R.color.bundle_forum_0077FF));
        titleLeft.setTextSize(14);
        Drawable leftPic = getResources().getDrawable(R.mipmap.bundle_forum_club_left_pic);
        leftPic.setBounds(0, 0, leftPic.getMinimumWidth(), leftPic.getMinimumHeight());
        titleLeft.setCompoundDrawables(leftPic, null, null, null);
        titleCenter.setText("我的圈子");
        titleCenter.setTextColor(getResources().getColor(R.color.bundle_forum_333333));
        titleCenter.setTextSize(18);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubMyActivity.this.finish();
            }
        });
        refreshView = (MarsRefreshView) findViewById(R.id.module_forum_club_my_list);
        refreshView.setLinearLayoutManager();
        clubListAdapter = new MyClubListAdapter(this);
        refreshView.setAdapter(clubListAdapter);
        emptyView = LayoutInflater.from(this).inflate(R.layout.base_layout_empty, null);
        // The empty view is inflated without a parent and handed to the list, which shows it when
        // refreshData gets nothing.
        refreshView.setEmptyView(emptyView, false);
        // curPage is still 1 here and is passed as the listener's starting page.
        refreshView.setVenusOnLoadListener(curPage, new VenusOnLoadListener() {
            @Override
            public void onRefresh(int indexPage) {
                curPage = 1;
                refreshData();
            }

            @Override
            public void onLoadMore(int page) {
                // Advanced before the request, because loadMoreData reads curPage to pick the
                // page.
                curPage++;
                loadMoreData();
            }
        });
    }

    /**
     * Requests page curPage with 10 items. A non-empty list replaces all adapter rows, an empty or
     * null result shows the empty view, and a failure only marks loading complete.
     */
    private void refreshData() {
        ListMyCircleGet.Request myRequest = new ListMyCircleGet.Request();
        myRequest.currentPage = curPage;
        myRequest.pageSize = 10;
        myRequest.countTotal = 1;
        Tina.build().callBack(new TinaSingleCallBack<ListMyCircleGet>() {
            @Override
            public void onSuccess(ListMyCircleGet result) {
                if (result != null && result.list.size() > 0) {
                    clubListAdapter.resetDatas(result.list);
                } else {
                    refreshView.showEmptyView();
                }
            }

            @Override
            public void onFail(TinaException e) {
                refreshView.onComplete();

            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                // The refresh indicator is stopped here, in the end callback, rather than in
                // onSuccess or onFail.
                refreshView.setRefreshing(false);
            }
        }).call(myRequest).request();
    }

    /**
     * Requests page curPage with 10 items and appends a non-empty result after the rows already
     * shown.
     */
    private void loadMoreData() {
        ListMyCircleGet.Request myRequest = new ListMyCircleGet.Request();
        myRequest.currentPage = curPage;
        myRequest.pageSize = 10;
        myRequest.countTotal = 1;
        Tina.build().callBack(new TinaSingleCallBack<ListMyCircleGet>() {
            @Override
            public void onSuccess(ListMyCircleGet result) {
                if (result != null && result.list.size() > 0) {
                    clubListAdapter.addItems(result.list);
                } else {
                    // Example: if page 3 comes back empty, curPage returns to 2 and the list
                    // shows that there is no more; a refresh starts again from page 1.
                    curPage--;
                    refreshView.onComplete();
                }
            }

            @Override
            public void onFail(TinaException e) {
                // A failed page is taken back so the next load-more retries the same number; for
                // example, a failure on page 4 leaves curPage at 3, and onLoadMore then moves it
                // to 4 again.
                curPage--;
                refreshView.onError();
            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {

            }
        }).call(myRequest).request();
    }

}
