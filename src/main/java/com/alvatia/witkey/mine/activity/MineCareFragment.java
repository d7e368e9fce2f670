/*
 * Shows a paged list of the accounts that a target user follows, where the target can be the
 * signed-in account or someone else. onViewCreated reads the target id and sub-account flag from
 * the arguments, builds the list and its empty placeholder, and then loads page one.
 * Pull-to-refresh goes back to page one and replaces the rows, while load-more moves the shared
 * curPage counter forward and appends. Both loads build the same ListFollowingGet request and add
 * a follower filter only when the target is not the signed-in account. A FansChangeEvent reloads
 * the list unless its source is 2, and the bus subscription lasts until onDestroy.
 */
package com.alvatia.witkey.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.devin.refreshview.MarsRefreshView;
import com.devin.refreshview.VenusOnLoadListener;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.event.FansChangeEvent;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.MyCareAdapter;
import com.alvatia.witkey.rake.listFollowing.ListFollowingGet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我(他)的关注
 */
public class MineCareFragment extends Fragment {

    private MarsRefreshView refreshView;
    private View emptyView;
    /**
     * Set in onAttach and cleared in onDestroy; used to inflate the empty view and to build the
     * adapter.
     */
    private Activity mContext;
    private MyCareAdapter myFansAdapter;
    /**
     * One-based page counter shared by refresh and load-more. Load-more raises it before
     * requesting and lowers it again on an empty or failed page, so the next attempt asks for the
     * same page.
     */
    private int curPage = 1;
    /**
     * Starts true and stays true when no user is cached; otherwise initView sets it by comparing
     * the signed-in id with userId, and the adapter receives it.
     */
    private boolean isMyslef = true;

    /**
     * Filled from the arguments; it stays 0 when no arguments were set, because getInstance sets
     * none.
     */
    public int userId;
    public boolean isSubUser;

    /**
     * Keys the caller puts into the fragment's arguments; the user id is read back as a long under
     * KEY_USERID.
     */
    public static final String KEY_USERID = "user_id";
    public static final String KEY_IS_SUB_ACCOUNT = "is_sub_account";

    public static MineCareFragment getInstance() {
        MineCareFragment fragment = new MineCareFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_index_mine_fans, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // greenrobot EventBus throws if the same subscriber registers twice, and only onDestroy
        // unregisters, so a recreated view must not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before initView and the first load, because both compare against userId and
        // read isSubUser.
        getBundleData(getArguments());
        initView(view);
        getRefreshDatas();
    }

    private void getBundleData(Bundle bundleData) {
        if (bundleData != null) {
            // The stored long is narrowed to int, so an id outside the int range wraps.
            this.userId = (int) bundleData.getLong(KEY_USERID, 0);
            this.isSubUser = bundleData.getBoolean(KEY_IS_SUB_ACCOUNT, false);
        }
    }

    private void initView(View view) {
        final UserInfo userInfo = UserCache.getInstance().getUser();
        if (userInfo != null) {
            // A sub-account compares its numeric sub-account id as text, and a main account
            // compares its user id string. For example, sub-account 42 viewing userId 42 gives
            // "42" equal to "42", so isMyslef becomes true.
            String selfUserId = UserCache.getInstance().isSubAccount() ? (userInfo.getSubAccount_id() + "") : (userInfo.getUser_id());
            isMyslef = selfUserId.equals(userId + "");
        }

        refreshView = (MarsRefreshView) view.findViewById(R.id.bundle_mine_fans_recycleview);
        refreshView.setLinearLayoutManager();

        emptyView = LayoutInflater.from(mContext).inflate(R.layout.base_layout_empty, null);
        TextView textViewEmpty = (TextView) emptyView.findViewById(R.id.base_layout_empty_content);
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.base_layout_empty_img);
        emptyImageView.setImageResource(R.drawable.bundle_platform_empty_j);
        textViewEmpty.setText("暂无关注");

        refreshView.setEmptyView(emptyView, false);

        // The adapter is built once with the isMyslef value that is known at this point.
        myFansAdapter = new MyCareAdapter(mContext, isMyslef);
        refreshView.setAdapter(myFansAdapter);
        // Receives curPage while it is still 1. onLoadMore ignores the page argument and uses this
        // fragment's own counter.
        refreshView.setVenusOnLoadListener(
                curPage,
                new VenusOnLoadListener() {
                    @Override
                    public void onRefresh(int indexPage) {
                        refresh();
                    }

                    @Override
                    public void onLoadMore(int page) {
                        curPage++;
                        getLoadMoreData();
                    }
                }
        );
    }

    /**
     * Resetting the counter first makes a refresh after several load-mores start again from page
     * one.
     */
    private void refresh() {
        curPage = 1;
        getRefreshDatas();
    }

    private void getRefreshDatas() {
        ListFollowingGet.Request followerRequest = new ListFollowingGet.Request();
        followerRequest.countTotal = 1;
        followerRequest.currentPage = curPage;
        followerRequest.pageSize = 10;

        // When the target is the signed-in account, the follower fields keep their defaults.
        // Otherwise they carry the target id, with type 1 for a sub-account and 0 for a main
        // account.
        if (UserCache.getInstance().isSubAccount()) {
            if (UserCache.getInstance().getUser().getSubAccount_id() != userId) {
                followerRequest.followerId = userId;
                followerRequest.followerType = (isSubUser ? 1 : 0);
            }
        } else {
            if (!UserCache.getInstance().getUser().getUser_id().equals(String.valueOf(userId))) {
                followerRequest.followerId = userId;
                followerRequest.followerType = (isSubUser ? 1 : 0);
            }
        }

        // Rows from a non-empty reply replace the adapter contents. A null or empty reply, or a
        // failure, shows the empty placeholder instead, and the end callback clears the refreshing
        // state.
        Tina.build().callBack(new TinaSingleCallBack<ListFollowingGet>() {
            @Override
            public void onSuccess(ListFollowingGet response) {
                if (response != null && response.list.size() > 0) {
                    myFansAdapter.restDatas(response.list);
                } else {
                    refreshView.showEmptyView();
                }
            }

            @Override
            public void onFail(TinaException exception) {
                refreshView.showEmptyView();
            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                refreshView.setRefreshing(false);
            }
        }).call(followerRequest).request();
    }

    private void getLoadMoreData() {
        ListFollowingGet.Request followerRequest = new ListFollowingGet.Request();
        followerRequest.countTotal = 0;
        followerRequest.currentPage = curPage;
        followerRequest.pageSize = 10;

        if (UserCache.getInstance().isSubAccount()) {
            if (UserCache.getInstance().getUser().getSubAccount_id() != userId) {
                followerRequest.followerId = userId;
                followerRequest.followerType = (isSubUser ? 1 : 0);
            }
        } else {
            if (!UserCache.getInstance().getUser().getUser_id().equals(String.valueOf(userId))) {
                followerRequest.followerId = userId;
                followerRequest.followerType = (isSubUser ? 1 : 0);
            }
        }
        // A non-empty page is appended. An empty or failed page rolls the counter back, so if page
        // 3 comes back empty, curPage returns to 2 and the next load-more asks for 3 again.
        Tina.build().callBack(new TinaSingleCallBack<ListFollowingGet>() {
            @Override
            public void onSuccess(ListFollowingGet response) {
                if (response != null && response.list.size() > 0) {
                    myFansAdapter.addItems(response.list);
                } else {
                    curPage--;
                }
            }

            @Override
            public void onFail(TinaException exception) {
                curPage--;
            }
        }).call(followerRequest).request();
    }

    @Subscribe
    public void onFansChangeEvent(FansChangeEvent event) {
        // Events whose source is 2 are skipped; any other non-null event reloads from page one.
        if (event != null && 2 != event.getFrom()) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated, so the bus no longer delivers events to this
        // fragment.
        EventBus.getDefault().unregister(this);
        this.mContext = null;
    }
}
