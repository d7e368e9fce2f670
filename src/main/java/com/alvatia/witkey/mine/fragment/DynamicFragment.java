/*
 * Shows one user's published dynamic entries in pages of ten, and lets the viewer start publishing
 * a new one. onViewCreated registers with EventBus, reads the user id and sub-account flag from
 * the arguments, builds the views and asks getDynamicData for page one. The SmartRefreshLayout's
 * refresh and load-more listeners call getDynamicData again, with currentPage reset or advanced.
 * Each response either replaces the adapter, appends to it or swaps the list for the empty view. A
 * DynamicPubEvent triggers the same reset as pull-to-refresh, and onDestroy drops that
 * subscription.
 */
package com.alvatia.witkey.mine.fragment;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class DynamicFragment extends Fragment {
    /**
     * Argument keys read by getBundleData; the user id is read with getLong, so it must be stored
     * as a long.
     */
    public static final String KEY_IS_SUB_ACCOUNT = "is_sub_account";
    public static final String KEY_USERID = "user_id";
    /**
     * 1-based page index sent with each request. It is advanced before a load-more request and
     * rolled back when that request fails or returns no items, so it names the last page that
     * loaded.
     */
    private int currentPage = 1;
    /**
     * Sent as the request size and also used by the load-more listener's full-page test.
     */
    private int pageSize = 10;
    private boolean isNoMore;
    private Activity mContext;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout pubDymamicLayout;
    private TextView pubDymamic;
    private LinearLayout emptyView;
    private DynamicAdapter adapter;
    /**
     * Kept as text; it stays null when the fragment has no arguments, and then getDynamicData
     * sends nothing.
     */
    public String publishUserId;
    public boolean isSubUser;
    /**
     * 1 when the request targets the cached sub-account id, 0 otherwise; rewritten on every
     * request.
     */
    private int isSubPublishUser;

    public static DynamicFragment getInstance() {
        return new DynamicFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
        // onViewCreated can run again for the same instance when its view is recreated, while
        // unregister happens only in onDestroy. EventBus throws on a second register, so the check
        // is needed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        getBundleData(getArguments());
        initView(view);
        getDynamicData(false);
    }

    private void getBundleData(Bundle bundle) {
        if (bundle != null) {
            // getLong returns 0 for a missing key, so whenever arguments exist publishUserId
            // becomes at least "0" and never empty.
            this.publishUserId = bundle.getLong(KEY_USERID) + "";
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
        // Example: after pages 1 and 2 each return ten items, the adapter holds 20, 20 % 10 == 0,
        // so page 3 is requested. With 15 items, 15 % 10 == 5, so load-more is turned off. An
        // exact multiple with nothing left yields an empty page, which onSuccess handles.
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // Only a full last page means more items may follow
            if (adapter != null && adapter.getItemCount() % pageSize == 0) {
                currentPage++;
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


    /**
     * Resets paging, re-enables load-more and reloads page one, also when the empty view is
     * showing. The refresh indicator is closed at once, without waiting for the response.
     */
    private void refresh() {
        isNoMore = false;
        refreshLayout.setEnableLoadmore(true);
        currentPage = 1;
        getDynamicData(false);
        refreshLayout.finishRefresh();
    }

    /**
     * Asks the user-info service whether the current user may publish, then opens the publish
     * screen with sceneType 1 and dynamicType 1.
     */
    private void pubDynamic() {
        IsHuaMingRightRequest request = new IsHuaMingRightRequest();
        UserInfoLogic logic = new UserInfoLogic(null);
        logic.isHuaMingRight(request, new ZBJCallback<IsHuaMingRightResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A non-zero result code still opens the publish screen directly; only a
                // successful check can show the dialog.
                if (zbjResponseData.getResultCode() == 0) {
                    IsHuaMingRightResponse response = (IsHuaMingRightResponse) zbjResponseData.getResponseInnerParams();
                    // Only a non-null response whose isHuamingResult is false shows
                    // FillUserInfoDialog. In that case navigation happens only when the dialog
                    // reports true.
                    if (response != null && !response.isHuamingResult()) {
                        FillUserInfoDialog dialog = new FillUserInfoDialog(mContext, new FillUserInfoDialog.OnModifyResultListener() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    ARouter.getInstance().build("/bundle_plaza/PublicDynamicActivity").withInt("sceneType", 1).withInt("dynamicType", 1).navigation();
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        ARouter.getInstance().build("/bundle_plaza/PublicDynamicActivity").withInt("sceneType", 1).withInt("dynamicType", 1).navigation();
                    }
                } else {
                    ARouter.getInstance().build("/bundle_plaza/PublicDynamicActivity").withInt("sceneType", 1).withInt("dynamicType", 1).navigation();
                }
            }
        });
    }

    /**
     * isNext chooses which indicator to close and whether results are appended (true) or replace
     * the list (false); the caller sets currentPage first.
     */
    private void getDynamicData(boolean isNext) {
        if (!TextUtils.isEmpty(publishUserId)) {
            ListUserDynamicGet.Request request = new ListUserDynamicGet.Request();
            // The cached user is read on every call, including calls that go on to use
            // publishUserId instead.
            long subUserId = UserCache.getInstance().getUser().getSubAccount_id();
            if (isSubUser) {
                isSubPublishUser = 1;
                // The long-to-int cast keeps only the low 32 bits of the sub-account id.
                request.publishUserId = (int) subUserId;
            } else {
                isSubPublishUser = 0;
                // Integer.parseInt throws NumberFormatException for ids outside the int range,
                // such as a stored long above 2147483647.
                request.publishUserId = Integer.parseInt(publishUserId);
            }
            request.isPublishSubUser = isSubPublishUser;
            request.currentPage = currentPage;
            request.pageSize = pageSize;
            Tina.build().call(request).callBack(new TinaSingleCallBack<ListUserDynamicGet>() {
                @Override
                public void onSuccess(ListUserDynamicGet response) {
                    if (isNext)
                        refreshLayout.finishLoadmore();
                    else
                        refreshLayout.finishRefresh();
                    // An empty first page shows the empty view. An empty later page keeps the
                    // items already shown and turns load-more off.
                    if (response.list != null && response.list.size() > 0) {
                        updateView(response.list, isNext);
                    } else if (isNext) {
                        currentPage--;
                        isNoMore = true;
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        setLoadEmpty();
                    }
                }

                @Override
                public void onFail(TinaException exception) {
                    // A failed later page rolls currentPage back, so the next load-more asks for
                    // the same page again; a failed first page shows the empty view.
                    if (isNext) {
                        currentPage--;
                        refreshLayout.finishLoadmore();
                    } else
                        setLoadEmpty();
                }
            }).request();
        }
    }

    /**
     * Builds the same request as getDynamicData, but any empty or failed page, later pages
     * included, switches to the empty view and currentPage is left unchanged.
     */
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
                    if (isNext)
                        refreshLayout.finishLoadmore();
                    else
                        refreshLayout.finishRefresh();
                    if (response.list != null && response.list.size() > 0) {
                        updateView(response.list, isNext);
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
     * Hides both the list and the publish button; updateView is the only step that makes them
     * visible again.
     */
    private void setLoadEmpty() {
        refreshLayout.setVisibility(View.GONE);
        pubDymamicLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Appending relies on an adapter from an earlier first page; the load-more listener only sends
     * a request when adapter is non-null.
     */
    private void updateView(List<DynamicListResDTO> list, boolean isNext) {
        refreshLayout.setVisibility(View.VISIBLE);
        pubDymamicLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (isNext)
            adapter.addMoreItemData(list);
        else {
            // A first page or refresh builds a new adapter instead of clearing the old one, which
            // drops every earlier page.
            adapter = new DynamicAdapter(mContext, list);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Delivered on the main thread because refresh changes views and indicator state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPubEvent(DynamicPubEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated; mContext is cleared because the fragment
        // can outlive its activity.
        EventBus.getDefault().unregister(this);
        mContext = null;
    }
}
