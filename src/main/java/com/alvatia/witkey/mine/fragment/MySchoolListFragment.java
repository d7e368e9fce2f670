/*
 * Shows pages of CourseFavoriteGet results, ten per request, in a MarsRefreshView backed by
 * MySchoolListAdapter. onViewCreated wires the empty view, adapter and load listener, then loads
 * page one. The view's refresh callback resets curPage to 1 and replaces the adapter data through
 * getRefreshData, while its load-more callback advances curPage and appends through getMoreData.
 * An empty or failed first page shows the empty view.
 */
package com.alvatia.witkey.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.devin.refreshview.MarsRefreshView;
import com.devin.refreshview.VenusOnLoadListener;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.MySchoolListAdapter;
import com.alvatia.witkey.rake.courseFavorite.CourseFavoriteGet;

@Deprecated
public class MySchoolListFragment extends Fragment {

    private Activity mContext;
    private View mRootView;
    /**
     * Shared by both loaders: 1 after a refresh, raised by one on each load-more request.
     */
    int curPage = 1;
    private MarsRefreshView refreshView;
    private View emptyView;
    private View errorView;
    private MySchoolListAdapter schoolListAdapter;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public static MySchoolListFragment getInstance() {
        return new MySchoolListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bundle_mine_my_school_list_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        initView();
        getRefreshData();
    }

    private void initView() {
        refreshView = mRootView.findViewById(R.id.bundle_forum_my_school_recycleview);
        refreshView.setLinearLayoutManager();
        // Inflated without a parent and handed to refreshView, which decides when to show it.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.base_layout_empty, null);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.base_layout_error, null);
        refreshView.setEmptyView(emptyView, false);
        schoolListAdapter = new MySchoolListAdapter(mContext);
        refreshView.setAdapter(schoolListAdapter);
        // The curPage passed here is its value at setup time, which is 1.
        refreshView.setVenusOnLoadListener(curPage, new VenusOnLoadListener() {
            @Override
            public void onRefresh(int indexPage) {
                curPage = 1;
                getRefreshData();
            }

            @Override
            public void onLoadMore(int page) {
                // Incremented before the request, so getMoreData asks for the page after the last
                // one shown.
                curPage++;
                getMoreData();
            }
        });
    }

    private void getRefreshData() {
        CourseFavoriteGet.Request courseGet = new CourseFavoriteGet.Request();
        courseGet.currentPage = curPage;
        courseGet.pageSize = 10;
        Tina.build()
                .callBack(new TinaSingleCallBack<CourseFavoriteGet>() {
                    @Override
                    public void onSuccess(CourseFavoriteGet response) {
                        // A null response or an empty list shows the empty view; a non-empty page
                        // replaces the adapter data rather than appending.
                        if (response != null && response.list.size() > 0) {
                            schoolListAdapter.resetDatas(response.list);
                        } else {
                            refreshView.showEmptyView();
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {
                        refreshView.showEmptyView();
                    }
                })
                .endCallBack(new TinaEndCallBack() {
                    @Override
                    public void end() {
                        // Placed in the end callback rather than in onSuccess or onFail, so the
                        // refresh indicator stops for both paths.
                        refreshView.setRefreshing(false);
                    }
                })
                .call(courseGet)
                .request();
    }

    /**
     * Sends the same request as getRefreshData with the advanced curPage. An empty page adds
     * nothing, a failure does nothing, and no indicator is stopped here.
     */
    private void getMoreData() {
        CourseFavoriteGet.Request courseGet = new CourseFavoriteGet.Request();
        courseGet.currentPage = curPage;
        courseGet.pageSize = 10;
        Tina.build()
                .callBack(new TinaSingleCallBack<CourseFavoriteGet>() {
                    @Override
                    public void onSuccess(CourseFavoriteGet response) {
                        if (response != null && response.list.size() > 0) {
                            schoolListAdapter.addItems(response.list);
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {
                    }
                })
                .call(courseGet)
                .request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so the fragment keeps no reference to the activity it was attached to.
        this.mContext = null;
    }
}
