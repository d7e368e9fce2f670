/*
 * Screen that searches chat contacts by a typed keyword and lists the matches. Tapping the title's
 * right button checks the cached IM id, then stores the edit text as the keyword and triggers the
 * refresh layout. The refresh layout's onRefresh callback runs the actual search. The search
 * callback clears the shared list, appends the new items and refreshes the lazily built adapter,
 * or shows the empty view when nothing came back. Tapping a row hands that item's user id to
 * doFuFu.
 */
package com.alvatia.witkey.im.im_ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.refresh.BaseRefreshLayout;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.listener.ZbjSearchUserResultListener;
import com.alvatia.bundle.im.model.SearchChatUserByKeywordResponse;
import com.alvatia.bundle.im.model.SearchUserItem;
import com.alvatia.widget.NoContentView;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.im.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联系人页面
 */
public class SearchUserActivity extends ZbjBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_search_user);
        // init has to run after setContentView, because every findViewById in it looks inside that
        // layout and would return null before it is set.
        init();
    }

    void init() {
        mTitle = (TopTitleView) findViewById(R.id.title);
        mEdit = (EditTextDeleteView) findViewById(R.id.filter_text);
        mRefresh = (BaseRefreshLayout) findViewById(R.id.refresh_view);
        mListView = (ListView) findViewById(R.id.listview);
        mEmptyView = (NoContentView) findViewById(R.id.nocontent_view);

        mTitle.setLeftImage(R.drawable.img_back);
        mTitle.setMiddleText("联系人");
        mTitle.setRightText("搜索");
        mTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                // The search request sends the cached RongCloud id, so with no id cached the user
                // only gets a toast and no search starts.
                if (TextUtils.isEmpty(ImUserCache.getInstances().getRongCloudId())) {
                    ToastUtils.show(SearchUserActivity.this, "请先连接IM");
                } else {
                    doSearch();
                }
            }
        });

        // Every search goes through this listener: both a pull-down and autoRefresh from doSearch
        // end in onRefresh, which reuses the last stored keyword.
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more, which an earlier search with no results turned off in the
                // search callback.
                mRefresh.setLoadmoreFinished(false);
                searchUsers();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });

        mEmptyView.setImageResource(R.drawable.bundle_im_empty_order);
        mEmptyView.setTextString("暂无联系人");

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's item is a SearchUserItem because the adapter is built over the list
                // from getDataList.
                SearchUserItem item = (SearchUserItem) parent.getItemAtPosition(position);
                click(item);
            }
        });
    }

    void click(SearchUserItem item) {
        // Only the user id varies per row; it is turned into a String by concatenation with an
        // empty string, and 2 and 0L are fixed.
        doFuFu(2, "" + item.getUserId(), 0L);
    }

    private void doSearch() {
        // An empty box only shows a toast and leaves the old keyword in place. Otherwise the text
        // becomes the stored keyword and autoRefresh starts the search.
        String edStr = mEdit.getText().toString();
        if (TextUtils.isEmpty(edStr)) {
            ToastUtils.show(this, "请输入搜索内容");
        } else {
            keyword = edStr;
            mRefresh.autoRefresh();
        }
    }

    /**
     * Results replace rather than extend the list: old rows are cleared first, so each search
     * shows only its own matches.
     */
    private void searchUsers() {
        ZBJImEvent.getInstance().searchUserByKeyWord(ImUserCache.getInstances().getRongCloudId(), keyword, new ZbjSearchUserResultListener() {
            @Override
            public void OnSearchUserResult(SearchChatUserByKeywordResponse.DataBean dataBean) {
                // Both finish calls come first so the refresh indicator stops whether or not the
                // result has items.
                mRefresh.finishLoadmore();
                mRefresh.finishRefresh();
                if (getDataList() != null && getDataList().size() >= 1) {
                    getDataList().clear();
                    getAdapter().notifyDataSetChanged();
                }
                List<SearchUserItem> list = dataBean.getDataList();
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    updateData(list);
                } else {
                    // With no matches, load-more is marked finished. The list was just cleared
                    // above, so it is empty here and the empty view is shown.
                    mRefresh.setLoadmoreFinished(true);
                    if (getDataList().size() <= 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void updateData(List<SearchUserItem> list) {
        // Appends to the same list object the adapter holds, so notifyDataSetChanged is enough to
        // show the new rows.
        getDataList().addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    private CommonAdapter<SearchUserItem> mAdapter;

    /**
     * Built on first use over the list from getDataList, and attached to the ListView at that
     * moment. The first call comes from updateData after a non-empty result, so the ListView has
     * no adapter before then.
     */
    private CommonAdapter<SearchUserItem> getAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<SearchUserItem>(this, R.layout.bundle_im_item_contact_transfer, getDataList()) {
                @Override
                protected void convert(ViewHolder holder, SearchUserItem item, int position) {
                    TextImageView faceIv = holder.getView(R.id.contact_face_iv);
                    // The avatar is loaded from the item's picture URL into faceIv, also passing
                    // the brand name and the fixed values 0 and 3; the same brand name fills the
                    // name text.
                    ImageLoader.getImageByState(SearchUserActivity.this, item.getBrandName(), 0, 3, item.getPictrueUrl(), faceIv);
                    holder.setText(R.id.name_tv, item.getBrandName());
                }
            };
            mListView.setAdapter(mAdapter);
        }
        return mAdapter;
    }

    /**
     * Recreates an empty list only if the field is null. Otherwise it returns the existing object,
     * which the adapter also holds.
     */
    private List<SearchUserItem> getDataList() {
        if (mDataList == null) {
            mDataList = new ArrayList<>(0);
        }
        return mDataList;
    }

    EditTextDeleteView mEdit;
    BaseRefreshLayout mRefresh;
    ListView mListView;
    NoContentView mEmptyView;
    TopTitleView mTitle;

    /**
     * Holds the last accepted search text; it starts empty and doSearch only ever replaces it with
     * non-empty text.
     */
    private String keyword = "";
    private List<SearchUserItem> mDataList = new ArrayList<>(0);
}
