/*
 * Shows one user's published dynamics as a paged list with pull-to-refresh and load-more, plus a
 * button that leads to the publish screen. Arguments are read once in onViewCreated, then
 * getDynamicData fetches page one. Load-more raises currentPage and fetches with isNext true,
 * which appends through updateView, while a refresh or a first-page fetch rebuilds the adapter.
 * The fields currentPage, isNoMore and adapter are shared across these callbacks. The fragment
 * stays registered on HermesEventBus from view creation until onDestroy, so a DynamicPubEvent can
 * trigger refresh.
 */
package com.alvatia.witkey.mine.activity;

import android.app.Activity;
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
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.widget.FillUserInfoDialog;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.event.DynamicPubEvent;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.IsHuaMingRightRequest;
import com.alvatia.bundle_userinfo.model.IsHuaMingRightResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.circle.circle.DynamicListResDTO;
import com.alvatia.witkey.circle.listUserDynamic.ListUserDynamicGet;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.DynamicAdapter;
import com.alvatia.witkey.mine.view.PaddingDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class DynamicFragment extends Fragment {

    private Activity mContext;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DynamicAdapter adapter;
    private LinearLayout emptyView;
    private TextView pubDymamic;
    private FrameLayout pubDymamicLayout;
    /**
     * 1 when the request targets the sub-account, 0 otherwise; getDynamicData rewrites it on every
     * fetch from isSubUser.
     */
    private int isSubPublishUser;
    public String publishUserId;
    /**
     * One-based index of the last page requested; load-more raises it, refresh resets it, and a
     * failed load-more steps it back.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    public static final String KEY_USERID = "user_id";
    public static final String KEY_IS_SUB_ACCOUNT = "is_sub_account";//主账号、子账号标识
    /**
     * Set when load-more finds the last page was short; refresh clears it again.
     */
    private boolean isNoMore;
    public boolean isSubUser;

    public static DynamicFragment getInstance() {
        return new DynamicFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for the layout manager, decoration, adapter and dialog; onDestroy
        // clears it.
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_dynamic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check stops a second onViewCreated on the same instance from registering twice.
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().register(this);
        }
        // Arguments must be read before the first fetch, because getDynamicData does nothing while
        // publishUserId is empty.
        getBundleData(getArguments());
        initView(view);
        getDynamicData(false);
    }

    private void getBundleData(Bundle arguments) {
        if(arguments!=null) {
            // The id is stored as a long and turned into text, so a missing key yields "0". A null
            // bundle leaves publishUserId null, and then no request is ever sent.
            this.publishUserId = arguments.getLong(DynamicFragment.KEY_USERID) + "";
            this.isSubUser = arguments.getBoolean(DynamicFragment.KEY_IS_SUB_ACCOUNT, false);
        }
    }

    private void initView(View view){
        refreshLayout =  view.findViewById(R.id.refresh_layout);
        refreshLayout.setPrimaryColors(Color.parseColor("#0077FF"));
        recyclerView =  view.findViewById(R.id.recyclerView);
        emptyView =  view.findViewById(R.id.empty_view);
        pubDymamic =  view.findViewById(R.id.pub_dynamic_immediately);
        pubDymamicLayout =  view.findViewById(R.id.pub_dynamic_layout);
        // The text button and its surrounding layout both start the same publish flow.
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
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // A fully filled list suggests more may exist. With 20 items, 20 % 10 is 0, so page 3
            // is requested. With 15 items the remainder is 5, so loading stops and load-more stays
            // disabled until the next refresh. The literal 10 matches pageSize.
            if (adapter != null && adapter.getItemCount() % 10 == 0) {
                currentPage += 1;
                getDynamicData(true);
            } else {
                isNoMore = true;
                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadmore(false);
            }
        });
        refreshLayout.setOnRefreshListener(refreshlayout -> refresh());

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new PaddingDecoration(mContext));
    }

    private void refresh() {
        isNoMore = false;
        refreshLayout.setEnableLoadmore(true);//刷新后重启加载更多
        // Only a list that already shows items is reloaded from page one; with no adapter or no
        // items the gesture just ends.
        if (adapter != null && adapter.getItemCount() > 0) {
            currentPage = 1;
            getDynamicData(false);
        }
        // Closes the refresh indicator at once; the fetch's onSuccess also calls finishRefresh
        // when it returns.
        refreshLayout.finishRefresh();
    }

    private void pubDynamic() {
        IsHuaMingRightRequest request = new IsHuaMingRightRequest();
        // The check result decides whether the user must fill in profile info first; a nonzero
        // result code skips the check and navigates anyway.
        new UserInfoLogic(null).isHuaMingRight(request, new ZBJCallback<IsHuaMingRightResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    IsHuaMingRightResponse dto = (IsHuaMingRightResponse)zbjResponseData.getResponseInnerParams();
                    if (dto == null || dto.isHuamingResult()) { //无结果或已填写
                        ARouter.getInstance().build("/bundle_plaza/PublicDynamicActivity")
                                .withInt("sceneType", 1)
                                .withInt("dynamicType", 1)
                                .navigation();
                    } else { //未填写
                        // The dialog leads to the publish screen only when it reports true; a
                        // false result leaves the user here.
                        FillUserInfoDialog dialog = new FillUserInfoDialog(mContext, new FillUserInfoDialog.OnModifyResultListener() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) { //发布
                                    ARouter.getInstance().build("/bundle_plaza/PublicDynamicActivity")
                                            .withInt("sceneType", 1)
                                            .withInt("dynamicType", 1)
                                            .navigation();
                                }
                            }
                        });
                        dialog.show();
                    }
                } else {
                    ARouter.getInstance().build("/bundle_plaza/PublicDynamicActivity")
                            .withInt("sceneType", 1)
                            .withInt("dynamicType", 1)
                            .navigation();
                }
            }
        });
    }

    /**
     * With isNext true, the response is appended to the current adapter and the load-more
     * indicator closes. With false, the adapter is replaced and the refresh indicator closes.
     */
    private void getDynamicData(final boolean isNext) {
        if (!TextUtils.isEmpty(publishUserId)) {
            ListUserDynamicGet.Request request = new ListUserDynamicGet.Request();
            // The cache is read on every call, so it must hold a user before a fetch; for a
            // sub-account view this cached id replaces publishUserId.
            long subAccountId = UserCache.getInstance().getUser().getSubAccount_id();
            if (isSubUser) {
                isSubPublishUser = 1;
                request.publishUserId = (int) subAccountId;
            } else {
                isSubPublishUser = 0;
                request.publishUserId = Integer.parseInt(publishUserId);
            }
            request.isPublishSubUser = isSubPublishUser;
            request.currentPage = currentPage;
            request.pageSize = pageSize;

            Tina.build().call(request)
                    .callBack(new TinaSingleCallBack<ListUserDynamicGet>() {
                        @Override
                        public void onSuccess(ListUserDynamicGet response) {
                            // The indicator matching the request kind is closed before the list is
                            // touched.
                            if (isNext) {
                                refreshLayout.finishLoadmore();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                            if (response.list != null && response.list.size() > 0) {
                                updateView(response.list, isNext);
                            }else if (!isNext) {
                                setLoadEmpty();
                            }
                        }

                        @Override
                        public void onFail(TinaException exception) {
                            if (isNext) {
                                // Undoes the page raise made by load-more so the next attempt asks
                                // for the same page: currentPage 3 fails and becomes 2, and the
                                // next load-more raises it to 3 again. The equality check skips
                                // this if currentPage changed after the request was built, for
                                // example when a refresh reset it to 1.
                                if (currentPage == request.currentPage) {
                                    currentPage -= 1;
                                }
                                refreshLayout.finishLoadmore();
                            } else {
                                // A failed first page shows the empty view rather than an error.
                                setLoadEmpty();
                            }
                        }
                    }).request();
        }
    }

    private void loadMoreData(final boolean isNext) {
        if (!TextUtils.isEmpty(publishUserId)) {
            ListUserDynamicGet.Request request = new ListUserDynamicGet.Request();
            long subAccountId = UserCache.getInstance().getUser().getSubAccount_id();
            if (isSubUser) {
                isSubPublishUser = 1;
                request.publishUserId = (int) subAccountId;
            } else {
                isSubPublishUser = 0;
                request.publishUserId = Integer.parseInt(publishUserId);
            }
            request.isPublishSubUser = isSubPublishUser;
            request.currentPage = currentPage;
            request.pageSize = pageSize;

            Tina.build().call(request)
                    .callBack(new TinaSingleCallBack<ListUserDynamicGet>() {
                        @Override
                        public void onSuccess(ListUserDynamicGet response) {
                            if (isNext) {
                                refreshLayout.finishLoadmore();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                            if (response.list != null && response.list.size() > 0) {
                                updateView(response.list, isNext);
                            }else{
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
     * Hides both the list and the publish button; updateView is the only path that shows them
     * again.
     */
    private void setLoadEmpty() {
        refreshLayout.setVisibility(View.GONE);
        pubDymamicLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void updateView(List<DynamicListResDTO> list, boolean isNext) {
        refreshLayout.setVisibility(View.VISIBLE);
        pubDymamicLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Appending needs an existing adapter; load-more only fetches when adapter is non-null, so
        // a later page cannot arrive before the first.
        if (isNext) {
            adapter.addMoreItemData(list);
        } else {
            // A new adapter per first page drops all earlier items, so a refresh replaces the list
            // rather than merging into it.
            adapter = new DynamicAdapter(mContext, list);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Delivered on the main thread because refresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPubEvent(DynamicPubEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated; mContext is cleared afterwards so the
        // activity is no longer referenced.
        HermesEventBus.getDefault().unregister(this);
        mContext = null;
    }
}
