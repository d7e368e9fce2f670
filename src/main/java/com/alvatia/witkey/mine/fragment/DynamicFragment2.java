/*
 * Fragment that shows one user's posts as a pulled, paged list. onViewCreated registers with
 * EventBus, reads the user id and sub-account flag from the arguments, wires the views and loads
 * page 1 through getDynamicData. Each request goes out through Tina as a ListUserDynamicDZGet
 * call, and its result reaches updateView, which replaces the adapter for page 1 and appends for
 * later pages, or reaches setLoadEmpty. currentPage is shared state: load more raises it, a failed
 * next page lowers it, and both pull-to-refresh and a DynamicPubEvent reset it to 1.
 */
package com.alvatia.witkey.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.callback.TinaStartCallBack;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.event.DynamicPubEvent;
import com.alvatia.witkey.circle.circle.DynamicListResDTO;
import com.alvatia.witkey.circle.listUserDynamic.ListUserDynamicGet;
import com.alvatia.witkey.circle.listUserDynamicDZ.ListUserDynamicDZGet;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.DynamicAdapter2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment2 extends Fragment {
    /**
     * 查看动态跳转key值
     */
    public static final String KEY_USERID = "user_id";
    public static final String KEY_IS_SUB_ACCOUNT = "is_sub_account";

    /**
     * Null when the fragment has no arguments, and then getDynamicData sends nothing.
     */
    public String publishUserId;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private FrameLayout pubDymamicLayout;

    private boolean isNoMore;
    /**
     * Set to 1 or 0 from isSubUser before each request and copied into request.isPublishSubUser.
     */
    private int isSubPublishUser;
    /**
     * One-based page number sent with each request.
     */
    private int currentPage = 1;
    /**
     * Page size sent to the server and also the divisor of the load-more check that guesses
     * whether another page exists.
     */
    private int pageSize = 10;

    /**
     * Null until the first page loads with data. After that, every first-page load replaces it.
     */
    private DynamicAdapter2 adapter;
    private TextView pubDymamic;

    /**
     * When true, requests ask for the cached user's sub-account id instead of publishUserId.
     */
    public boolean isSubUser;

    /**
     * Returns a new fragment with no arguments; callers must call setArguments before it is shown,
     * or no data loads.
     */
    public static DynamicFragment2 getInstance(){
        DynamicFragment2 fragment = new DynamicFragment2();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_dynamic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for the same instance when its view is rebuilt, and EventBus
        // throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The arguments must be read and the views bound before the first load, because
        // getDynamicData needs publishUserId and refreshLayout.
        getBundleData(getArguments());
        initView(view);
        getDynamicData(false);
    }

    private void getBundleData(Bundle bundle) {
        if (bundle != null) {
            // A missing key still gives a value: getLong returns 0, so publishUserId becomes "0",
            // passes the empty check and requests user 0.
            publishUserId = "" + bundle.getLong(KEY_USERID);
            isSubUser = bundle.getBoolean(KEY_IS_SUB_ACCOUNT, false);
        }
    }


    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setPrimaryColors(Color.parseColor("#0077FF"));
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.empty_view);
        pubDymamic = view.findViewById(R.id.pub_dynamic_immediately);
        pubDymamicLayout = view.findViewById(R.id.pub_dynamic_layout);

        // The button and its surrounding layout both open the publish screen, so a tap anywhere in
        // the area works.
        pubDymamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pubDynamic();
            }
        });

        pubDymamicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pubDynamic();
            }
        });

        refreshLayout.setOnLoadmoreListener((refreshlayout) -> {
            // A full last page hints at more data. With 10 items, 10 % 10 == 0 and page 2 is
            // requested; with 17 items, 17 % 10 == 7 and load more is switched off. If the total
            // is an exact multiple, one extra request comes back empty and disables load more in
            // onSuccess. A null adapter means nothing has loaded yet, so load more stops.
            if (adapter != null && adapter.getItemCount() % pageSize == 0) {
                currentPage = currentPage + 1;
                getDynamicData(true);
            } else {
                isNoMore = true;
                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadmore(false);
            }
        });


        refreshLayout.setOnRefreshListener((refreshlayout) -> {
            refresh();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Resets paging to page 1, re-enables load more and reloads the first page, also when the
     * empty view is showing.
     */
    private void refresh() {
        isNoMore = false;
        refreshLayout.setEnableLoadmore(true);
        currentPage = 1;
        getDynamicData(false);
        // Ends the pull animation right away instead of waiting for the reply; the Tina callbacks
        // end it again when the request finishes.
        refreshLayout.finishRefresh();
    }

    /**
     * 发布动态
     */
    private void pubDynamic() {
        // Only opens the publish screen; the list reloads later through onDynamicPubEvent rather
        // than from a result here.
        ARouter.getInstance()
                .build("/bundle_plaza/PublicDynamicActivity")
                .withInt("sceneType", 1)
                .withInt("dynamicType", 1)
                .navigation();
    }

    /**
     * isNext chooses between appending a later page (true) and replacing the list with page 1
     * (false). Nothing is sent while publishUserId is null or empty.
     */
    private void getDynamicData(boolean isNext) {
        if (!TextUtils.isEmpty(publishUserId)) {
            ListUserDynamicDZGet.Request request = new ListUserDynamicDZGet.Request();

            // The cached user is read on each call, so a sub-account change takes effect on the
            // next request.
            long subUserId = UserCache.getInstance().getUser().getSubAccount_id();

            if (isSubUser) {
                isSubPublishUser = 1;
                request.publishUserId = (int) subUserId;
            } else {
                isSubPublishUser = 0;
                // parseInt throws NumberFormatException for an id outside int range; for example,
                // "3000000000" fails here.
                request.publishUserId = Integer.parseInt(publishUserId);
            }

            request.isPublishSubUser = isSubPublishUser;

            request.currentPage = currentPage;
            request.pageSize = pageSize;

            Tina.build().call(request)
                    .startCallBack(new TinaStartCallBack() {
                        @Override
                        public void start() {
                            // Closes any running refresh animation as soon as the call starts,
                            // passing false to finishRefresh.
                            refreshLayout.finishRefresh(false);
                        }
                    })
                    .callBack(new TinaSingleCallBack<ListUserDynamicDZGet>() {
                        @Override
                        public void onSuccess(ListUserDynamicDZGet response) {
                            if (isNext) {
                                refreshLayout.finishLoadmore();
                            } else {
                                refreshLayout.finishRefresh();
                            }

                            // A null or empty next page disables load more and keeps the list. A
                            // null or empty first page replaces the whole view with the empty view.
                            if (response != null && response.list != null && response.list.size() > 0) {
                                updateView(response.list, isNext);
                            } else if (isNext) {
                                isNoMore = true;
                                refreshLayout.setEnableLoadmore(false);
                            } else {
                                setLoadEmpty();
                            }
                        }

                        @Override
                        public void onFail(TinaException exception) {
                            // A failed next page keeps the current list and steps the page back so
                            // the next try asks for it again. A failed first load shows the empty view.
                            if (isNext) {
                                currentPage--;
                                refreshLayout.finishLoadmore();
                            } else {
                                setLoadEmpty();
                            }
                        }
                    })
                    .endCallBack(new TinaEndCallBack() {
                        @Override
                        public void end() {
                            // Finishes the refresh state once more after the request, whichever
                            // result callback ran.
                            refreshLayout.finishRefresh();
                        }
                    })
                    .request();
        }
    }


    private void loadMoreData(boolean isNext) {
        if (!TextUtils.isEmpty(publishUserId)) {
            ListUserDynamicGet.Request request = new ListUserDynamicGet.Request();
            long subUserId = UserCache.getInstance().getUser().getSubAccount_id();

            if (isSubUser) {
                isSubPublishUser = 1;
                request.publishUserId = (int) subUserId;
            } else {
                isSubPublishUser = 0;
                request.publishUserId = Integer.parseInt(publishUserId);
            }

            request.isPublishSubUser = isSubPublishUser;

            request.currentPage = currentPage;
            request.pageSize = pageSize;
           Tina.build().call(request).callBack(new TinaSingleCallBack<ListUserDynamicGet>() {
               @Override
               public void onSuccess(ListUserDynamicGet response) {
                   if (isNext) {
                       refreshLayout.finishLoadmore();
                   } else {
                       refreshLayout.finishRefresh();
                   }

                   if(response.list != null && response.list.size() >0) {
                       updateView(response.list,isNext);
                   } else {
                       setLoadEmpty();
                   }
               }

               @Override
               public void onFail(TinaException exception) {
                   setLoadEmpty();

               }
           }).request();

        }
    }

    /**
     * Hides refreshLayout along with the list, so pull-to-refresh and load more can no longer be
     * reached; a DynamicPubEvent refresh can still bring the list back through updateView.
     */
    private void setLoadEmpty() {
        refreshLayout.setVisibility(View.GONE);
        pubDymamicLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }


    /**
     * Undoes setLoadEmpty by showing the list again. A next page is appended to the existing
     * adapter, which exists because load more only asks for a page when adapter is non-null. A
     * first page builds a new adapter and sets it, dropping the old items.
     */
    private void updateView(List<DynamicListResDTO> list, boolean isNext) {
        refreshLayout.setVisibility(View.VISIBLE);
        pubDymamicLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if(isNext) {
            adapter.addMoreItemData(list);
        } else {
            adapter = new DynamicAdapter2(getActivity(),list);
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * Runs on the main thread because refresh touches views. It reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPubEvent(DynamicPubEvent event) {
        refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewCreated, so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
