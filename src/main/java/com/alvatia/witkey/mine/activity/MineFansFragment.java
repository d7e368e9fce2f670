/*
 * Shows a paged list of the accounts that follow a target user, where the target can be the
 * signed-in account or another account. When the view is created, the fragment reads the target id
 * and sub-account flag from its arguments, sets up the list with a placeholder for the empty case,
 * and loads page one. Refresh returns the shared curPage counter to one and replaces the rows;
 * load-more moves the counter forward and appends. Each request adds the following id and type
 * only when the target differs from the signed-in account. FansChangeEvents reload the list unless
 * their source is 1, and the subscription is dropped in onDestroy.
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
import com.alvatia.witkey.mine.adapter.MyFansAdapter;
import com.alvatia.witkey.rake.listFollower.ListFollowerGet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我(他)的粉丝
 */
public class MineFansFragment extends Fragment {

    private MarsRefreshView refreshView;
    private View emptyView;
    /**
     * Assigned in onAttach and set to null in onDestroy; initView uses it for the placeholder and
     * the adapter.
     */
    private Activity mContext;
    private MyFansAdapter myFansAdapter;
    /**
     * One-based page index shared by refresh and load-more. A load-more that returns nothing or
     * fails undoes its increment, so the same page is requested again next time.
     */
    private int curPage = 1;
    /**
     * Stays false when no user is cached; otherwise initView sets it true only when the signed-in
     * id equals userId.
     */
    private boolean isMyslef = false;

    /**
     * Comes from the arguments; it remains 0 when getInstance is used and no arguments are added
     * afterwards.
     */
    public int userId;
    /**
     * Sent as followingType 1 when true and 0 when false, and only for other accounts.
     */
    public boolean isSubUser;

    public static final String KEY_USERID = "user_id";
    public static final String KEY_IS_SUB_ACCOUNT = "is_sub_account";

    public static MineFansFragment getInstance() {
        MineFansFragment fragment = new MineFansFragment();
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
        // Registering the same subscriber twice makes greenrobot EventBus throw, and unregistering
        // waits until onDestroy, so the guard protects against a recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs before initView and the first request, because both depend on userId.
        getBundleData(getArguments());
        initView(view);
        getRefreshData();
    }

    private void getBundleData(Bundle bundleData) {
        if (bundleData != null) {
            // The id is read as a long and cast to int; a missing key yields 0.
            this.userId = (int) bundleData.getLong(KEY_USERID, 0);
            this.isSubUser = bundleData.getBoolean(KEY_IS_SUB_ACCOUNT, false);
        }
    }

    private void initView(View view) {
        final UserInfo userInfo = UserCache.getInstance().getUser();
        if (userInfo != null) {
            // Sub-accounts are matched by their numeric sub-account id turned into text, and main
            // accounts by their user id string. For example, main account "17" viewing userId 17
            // sets isMyslef true.
            String selfUserId = UserCache.getInstance().isSubAccount() ? (userInfo.getSubAccount_id() + "") : (userInfo.getUser_id());
            if (selfUserId.equals(userId + "")) {
                isMyslef = true;
            } else {
                isMyslef = false;
            }
        }

        refreshView = (MarsRefreshView) view.findViewById(R.id.bundle_mine_fans_recycleview);
        refreshView.setLinearLayoutManager();

        emptyView = LayoutInflater.from(mContext).inflate(R.layout.base_layout_empty, null);
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.base_layout_empty_img);
        emptyImageView.setImageResource(R.drawable.bundle_platform_empty_j);
        TextView textViewEmpty = (TextView) emptyView.findViewById(R.id.base_layout_empty_content);
        textViewEmpty.setText("暂无粉丝");
        refreshView.setEmptyView(emptyView, false);

        // The adapter takes isMyslef only here, so the ownership decision is fixed for the life of
        // the view.
        myFansAdapter = new MyFansAdapter(mContext, isMyslef);
        refreshView.setAdapter(myFansAdapter);
        // Receives curPage while it is 1. onLoadMore ignores its page argument and steps this
        // fragment's counter instead.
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
                });
    }

    /**
     * The counter goes back to one first, so a refresh after several load-mores reloads page one
     * and not the last page.
     */
    private void refresh() {
        curPage = 1;
        getRefreshData();
    }

    private void getRefreshData() {
        ListFollowerGet.Request followerRequest = new ListFollowerGet.Request();
        followerRequest.currentPage = curPage;
        followerRequest.pageSize = 10;
        followerRequest.countTotal = 0;

        // Viewing the signed-in account leaves the following fields at their defaults. Viewing
        // anyone else sets them to that id, with type 1 for a sub-account and 0 for a main
        // account.
        if (UserCache.getInstance().isSubAccount()) {
            if (UserCache.getInstance().getUser().getSubAccount_id() != userId) {
                followerRequest.followingId = userId;
                followerRequest.followingType = (isSubUser ? 1 : 0);
            }
        } else {
            if (!UserCache.getInstance().getUser().getUser_id().equals(String.valueOf(userId))) {
                followerRequest.followingId = userId;
                followerRequest.followingType = (isSubUser ? 1 : 0);
            }
        }

        // A non-empty list replaces the adapter rows. A null or empty reply, or a failed call,
        // shows the placeholder, and the end callback stops the refresh indicator.
        Tina.build().callBack(new TinaSingleCallBack<ListFollowerGet>() {
            @Override
            public void onSuccess(ListFollowerGet response) {
                if (response != null && response.list.size() > 0) {
                    myFansAdapter.resetData(response.list);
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
        ListFollowerGet.Request followerRequest = new ListFollowerGet.Request();
        followerRequest.currentPage = curPage;
        followerRequest.pageSize = 10;
        followerRequest.countTotal = 1;

        if (UserCache.getInstance().isSubAccount()) {
            if (UserCache.getInstance().getUser().getSubAccount_id() != userId) {
                followerRequest.followingId = userId;
                followerRequest.followingType = (isSubUser ? 1 : 0);
            }
        } else {
            if (!UserCache.getInstance().getUser().getUser_id().equals(String.valueOf(userId))) {
                followerRequest.followingId = userId;
                followerRequest.followingType = (isSubUser ? 1 : 0);
            }
        }

        // No end callback is attached here. An empty or failed page moves the counter back, so if
        // page 4 fails, curPage returns to 3 and the next load-more requests 4 again.
        Tina.build().callBack(new TinaSingleCallBack<ListFollowerGet>() {
            @Override
            public void onSuccess(ListFollowerGet response) {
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
        // A null event or one whose source is 1 is ignored; every other event reloads from page
        // one.
        if (event != null && 1 != event.getFrom()) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onViewCreated so that no further events reach this
        // fragment.
        EventBus.getDefault().unregister(this);
        this.mContext = null;
    }
}
