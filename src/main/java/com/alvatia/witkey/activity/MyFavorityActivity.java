/*
 * Shows the user's favorites as a paged list. initData sends task 2037 for page 0 with size 10.
 * Each reply is read from FavoriteCache.items and appended to the adapter, and reaching the list
 * end sends the next page through loadNextPage. One favoriteRequest is reused across pages, so its
 * page number is the paging state; a failure steps it back so the same page is requested again.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alvatia.clazz.NewFilterItem;
import com.alvatia.net.IResponse;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.NewRecommendListAdapter;
import com.alvatia.witkey.model.favority.JavaFavoritRequst;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.witkey.widgets.NoContentView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FavoriteCache;
import unnamed.UserSession;

/**
 * 收藏列表
 * 
 */
public class MyFavorityActivity extends BaseActivity implements AdapterView.OnItemClickListener, ClimbListView.ClimbListener {
    MyFavorityActivity activity = null;
    private View backView;
    private ClimbListView listView;
    private LinearLayout noDataLayout = null;
    
    /**
     * Stays null when no user is logged in at startup, which makes onLoadMore return early.
     */
    private JavaFavoritRequst favoriteRequest = null;
    
    private NewRecommendListAdapter adapter = null;
    
    private void initData() {
        // The request goes out only for a logged-in user, but the empty adapter is always attached
        // so later replies have one to append to.
        if (UserSession.getCurrentUser() != null) {
            favoriteRequest = new JavaFavoritRequst();
            favoriteRequest.setPage(0);
            favoriteRequest.setSize(10);
            favoriteRequest.setToken(UserSession.getCurrentUser().getToken());
            mTaskController.sendRequest(2037, favoriteRequest);
        }
        
        adapter = new NewRecommendListAdapter(MyFavorityActivity.this, new ArrayList<NewFilterItem>());
        listView.setAdapter(adapter);
    }
    
    private void initList() {
        noDataLayout = (LinearLayout)findViewById(R.id.nodata_layout);
        listView = (ClimbListView) this.findViewById(R.id.list);
        // Climbing is off, and hasMore starts true so reaching the end can trigger onLoadMore;
        // onRefresh does nothing.
        listView.setClimbEnabled(false);
        listView.setHasMore(true);
        listView.setClimbListener(this);
        listView.setOnItemClickListener(this);
    }
    
    private void initBackButton() {
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new FavoriteBackListener(MyFavorityActivity.this));
    }
    
    private void showFavorites() {
        listView.finishLoading();
        listView.finishRefreshing();
        List<NewFilterItem> datas = FavoriteCache.items;

        // An empty batch shows the empty view only if nothing was loaded before, and ends paging
        // either way.
        if (datas == null || datas.size() == 0) {
            if (adapter.getCount() == 0) {
                showEmptyView();
            }
            listView.setHasMore(false);
        } else {
            hideEmptyView();
            adapter.addListItems(datas);

            // Paging stops when the requested pages would hold more rows than the adapter has.
            // With page 0 and size 10, 7 rows gives 10 > 7, so no more; 10 rows gives 10 > 10,
            // false, so another page is requested.
            if ((favoriteRequest.getPage() + 1) * favoriteRequest.getSize() > adapter.getCount()) {
                listView.setHasMore(false);
            }
        }
    }
    
    private void showEmptyView() {
        View emptyView =  findViewById(R.id.nodata_layout);
        NoContentView noContentView = (NoContentView) emptyView.findViewById(R.id.no_fav);
        noContentView.setTipImage(R.drawable.no_favorite_content)
                     .setTipText("还没有收藏任何需求");
        emptyView.setVisibility(View.VISIBLE);
    }
    
    private void hideEmptyView() {
        View emptyView =  findViewById(R.id.nodata_layout);
        emptyView.setVisibility(View.GONE);
    }
    
    private void loadNextPage() {
        // The page number advances before sending; onFailed undoes this so a retry asks for the
        // same page.
        favoriteRequest.setPage(favoriteRequest.getPage() + 1);

        favoriteRequest.setSize(favoriteRequest.getSize());
        favoriteRequest.setToken(UserSession.getCurrentUser().getToken());
        favoriteRequest.setHasProcessDialog("0");
        mTaskController.sendRequest(2037, favoriteRequest);
    }
    
    @Override
    public void onLoadMore() {
        // Needs an attached adapter, a request created in initData and at least one loaded row.
        if (listView.getAdapter() != null) {
            if (favoriteRequest == null) {
                return;
            }
            if (listView.getAdapter().getCount() > 0) {
                loadNextPage();
            }
        }

    }

    @Override
    public void onRefresh() {

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favority);
        // initList must run before initData, which attaches the adapter to listView.
        initBackButton();
        initList();
        initData();
    }

    @Override
    public void onFailed(int taskType, IResponse response) {
        listView.finishLoading();
        listView.finishRefreshing();
        // Page 0 is never decremented, so the page never goes below 0.
        if (favoriteRequest != null && favoriteRequest.getPage() > 0) {
            favoriteRequest.setPage(favoriteRequest.getPage() - 1);
        }
        noDataLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are subtracted so the list position indexes the adapter. The task opens
        // with type 0 and isFav "1".
        NewFilterItem item = (NewFilterItem) listView.getAdapter().getItem(
                position - listView.getHeaderViewsCount());

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("task_id", item.taskId + "");
        bundle.putInt("task_type", 0);
        bundle.putString("isFav", "1");
        intent.setClass(activity, NewOrderFinalActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSuccess(int taskType) {
        switch (taskType) {
            case 2037: {
                showFavorites();
                break;
            }
        }
    }
}
