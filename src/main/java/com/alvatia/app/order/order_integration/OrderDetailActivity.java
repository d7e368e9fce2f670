/*
 * Shows one task's detail page: it reads the task id from the launching intent, fetches the task,
 * then, depending on the logged-in user, template type and mode, a user-specific status and a
 * one-item work list, and assembles the page from section objects once every request has answered.
 * Each request bumps mNetInterfaceNum before it is sent, and each answer calls addView, which
 * bumps mNetNum and builds only when the two match and mPageBuilt is still false. refreshAllData
 * resets the counters and section fields through initRefreshData, so pull-to-refresh, onResume's
 * global flag and refresh() all rebuild from scratch. Favorite, share and the work-list entry send
 * their own requests outside this counting.
 */
package com.alvatia.app.order.order_integration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.grab.logic.GrabOrderLogic;
import com.alvatia.app.order.adapter.WorkListAdapter;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.logic.WorkLogic;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.draft.WorkListRequest;
import com.alvatia.model.draft.WorkListResponse;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.model.order.TaskInfoFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.TaskCache;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Routed under the path shown. Acts as its own click listener for the back, favorite and share
 * icons, and as the ShareSDK customize callback, which it uses only to report the chosen platform.
 */
@Route(path = "/app/OrderDetailActivity")
public class OrderDetailActivity extends ZbjBaseActivity implements View.OnClickListener,ShareContentCustomizeCallback {

    /**
     * Action of the broadcast sent after each successful collect or cancel-collect in doFavClick.
     */
    public static final String FAVORITE_OPERATION_REFRESH = "com.alvatia.witkey.favorite.refresh";
    /**
     * Extra key for the task id as a string; getData falls back to a long extra when it is
     * missing.
     */
    public static final String TASK_ID = "task_id";
    /**
     * Task mode codes compared with getTask().getMode(). Modes 13, 10, 99 and 16 map to work-list
     * request modes 1, 2, 3 and 6, while 12 and 11 hide the work list and pick the trade-bench
     * status request.
     */
    public static final int MODE_BIGAO = 10;
    public static final int MODE_JIJIAN = 99;
    public static final int MODE_GUYONG = 12;
    public static final int MODE_ZHAOBIAO = 13;
    public static final int MODE_GOUMAIFUWU = 11;
    public static final int MODE_ZHONGBAO = 16;
    public static final int SPECIALTYPE_WANGJIAN = 1;
    public static final int SPECIALTYPE_TIANPENG = 1;
    public static final int SPECIALTYPE_LOGO = 2;
    public static final int SPECIALTYPE_INDUSTRAIL_PART = 2;
    public static final int SPECIALTYPE_ZHAOBIAO_ZERO_YONGJIN = 3;
    public static final int SPECIALTYPE_QIANFANG = 4;

    /**
     * Int extra copied into mOrderType when positive; zero or absent leaves mOrderType as it is
     * and reports a task_detail page view instead.
     */
    public static final String IS_PAIDAN = "is_paidan";



    /**
     * Root layout; the bottom button bar is added to it directly, not as a list header.
     */
    private RelativeLayout mOrderAllRelative;
    // 可是滑动列表
    private ClimbListView mOrderDetailListView;
    // 加载页面
    private ListLoadingView mLoadingList;

    /**
     * Panel shown by setNoTask for a closed task or a failed task request, with its message in
     * mNoTaskErroInfoTextView.
     */
    private LinearLayout mNoTaskLinear;
    private TextView mNoTaskErroInfoTextView;

    private TaskLogic mTaskLogic;
    private GrabOrderLogic mGrabOrderLogic;

    /**
     * Every header view added by addView, kept so clearView can remove them before the next build;
     * clearView then replaces it with an empty list.
     */
    private ArrayList<View> mInHeaderViewList;


    public String mTaskIdStr;
    /**
     * Task payload from the latest successful task request. initRefreshData nulls it, so addView
     * treats null as nothing to show.
     */
    private TaskInfoJava mTaskInfoJava;
    /**
     * Order type passed to OrderDetailTop and OrderDetailButton; initFavorite hides the favorite
     * icon for a direct task when it is 1.
     */
    private int mOrderType = 0;
    /**
     * User-specific status for the top section and the bottom button. initRefreshData does not
     * reset it, so a refresh that sends no status request or gets a failed one leaves the previous
     * value in place.
     */
    private GrabOrderDetailStatusResponse mGrabOrderDetailStatusResponse;
    /**
     * Section objects of the page. Each is built at most once per refresh, because addView builds
     * one only while its field is null; initRefreshData nulls them, and clearView nulls the
     * button.
     */
    private OrderDetailTop mTopOrder;
    private OrderDetailBaseInfo mBaseInfoOrder;

    private OrderDetailRequirement mRequirementOrder;

    private OrderDetailProtocol mProtocol;
    private OrderDetailProtectList mProtocolList;

    private OrderDetailButton mButtonOrder;

    private OrderDetailContrubition mContrubitionOrder;
    private WorkLogic mWorkLogic;
    /**
     * One-item work list from the page refresh, read by OrderDetailContrubition and later
     * overwritten by the separate request in gotoAllWorks.
     */
    private WorkListResponse mWorkListResponse;
    /**
     * Gray spacer and its footer container. Both are created once per activity and never removed,
     * so repeated builds don't stack footers.
     */
    private View mWhiteTextView;
    private LinearLayout mFooterLinearLayout;

    private ImageView mBackImg;
    private ImageView mFavoriteImage;
    private ImageView mShareImage;


    /**
     * Answers counted so far and requests sent in the current refresh; addView builds when the two
     * counts meet. Example: a logged-in user on a tplType 2 task gives 3 requests (task, status,
     * work list). The task callback's addView makes mNetNum 1, and the last of the other two
     * answers makes it 3 and builds.
     */
    private int mNetNum = 0;
    private int mNetInterfaceNum = 0;
    // Set when the page is built, so answers of an overlapping earlier refresh build it only once.
    private boolean mPageBuilt = false;

    /**
     * Public setter for mOrderType; it affects only sections built by a later addView.
     */
    public void setType(int type) {

        mOrderType = type;
    }


    /**
     * Order matters. getData fills mTaskIdStr before refreshAllData reads it, and initView creates
     * the views and logic objects that the request callbacks use. The shared TaskCache work list
     * is emptied before the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all);
        getData();
        initView();
        TaskCache.getInstance().getWorkList().clear();
        refreshAllData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on resume only while the global flag is true, then clears the flag so the reload
        // happens once.
        if (ApplicationGlobal.isOrderNeedRefresh) {

            if (mLoadingList != null) {
                mLoadingList.setVisibility(View.VISIBLE);
            }
            refreshAllData();

            ApplicationGlobal.isOrderNeedRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Stops the bottom button's timer before leaving; finish() also cancels its countdown.
            case com.telnoren.platform.R.id.back:
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "返回"));

                if (mButtonOrder != null) {
                    mButtonOrder.stopTimer();
                }

                finish();
                break;

            case R.id.fav_img:
                doFavClick();

                break;

            case R.id.share_img:
                doShareClick();
                break;

            default:
                break;
        }
    }

    /**
     * Looks up the views, wires the pull-to-refresh list and creates the three logic helpers the
     * requests use. The list's parent must be a SmartRefreshLayout, or the cast throws. Load-more
     * is disabled and its callback does nothing.
     */
    private void initView() {
        mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        mFavoriteImage = (ImageView) findViewById(R.id.fav_img);
        mShareImage = (ImageView) findViewById(R.id.share_img);
        mOrderAllRelative = (RelativeLayout) findViewById(R.id.order_all_relativelayout);
        mOrderDetailListView = (ClimbListView) findViewById(R.id.order_list);
        mLoadingList = (ListLoadingView) findViewById(R.id.show_loading);
        mNoTaskLinear = (LinearLayout) findViewById(R.id.show_notask);
        mNoTaskErroInfoTextView = (TextView) findViewById(R.id.error_info);

        mOrderDetailListView.setRefreshLayout((SmartRefreshLayout)mOrderDetailListView.getParent());
        mOrderDetailListView.setPullRefreshEnable(true);
        mOrderDetailListView.setPullLoadEnable(false);
        mOrderDetailListView.setXListViewListener(new ClimbListView.IXListViewListener() {


            @Override
            public void onRefresh() {
                refreshAllData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mBackImg.setOnClickListener(this);
        mFavoriteImage.setOnClickListener(this);
        mShareImage.setOnClickListener(this);

        mTaskLogic = new TaskLogic(this);
        mGrabOrderLogic = new GrabOrderLogic(this);
        mWorkLogic = new WorkLogic(this);

    }

    /**
     * Does nothing without extras, which leaves mTaskIdStr null so refreshAllData returns at once.
     */
    private void getData() {
        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // /bundle_platform/orderTrandfer's callers pass the id as the long taskId.
            mTaskIdStr = bundle.getString(TASK_ID, String.valueOf(bundle.getLong("taskId")));
            int tmpOrderType =  bundle.getInt(IS_PAIDAN);
            // Example: IS_PAIDAN of 1 sets mOrderType to 1; 0 or absent keeps the field's value
            // and logs the page view.
            if(tmpOrderType > 0){
                mOrderType = tmpOrderType;
            }else{
                ZbjClickManager.getInstance().changePageView("task_detail", mTaskIdStr);
            }
        }
    }

    /**
     * Resets per-refresh state before new requests go out. It clears the task and the section
     * fields so addView rebuilds each one, cancels the button's countdown and zeroes both
     * counters. The button field stays set until clearView removes its view.
     */
    private void initRefreshData() {
        mTaskInfoJava = null;

        mTopOrder = null;
        mBaseInfoOrder = null;

        mProtocol = null;
        mProtocolList = null;

        mRequirementOrder = null;


        mContrubitionOrder = null;

        if (mButtonOrder != null) {
            mButtonOrder.doCdCancle();
        }
        mNetNum = 0;
        mNetInterfaceNum = 0;
        mPageBuilt = false;
    }

    /**
     * Tears down the previous build before addView assembles a new one. It needs mTaskInfoJava to
     * be set, because the empty placeholder adapter reads its mode.
     */
    private void clearView() {
        // On the first build mButtonOrder is null, so getView() throws and the catch skips the
        // removal.
        try {
            mOrderAllRelative.removeView(mButtonOrder.getView());
        } catch (Exception k) {
        }

        mButtonOrder = null;

        if (mInHeaderViewList != null) {
            for (View v : mInHeaderViewList) {
                try {
                    mOrderDetailListView.removeHeaderView(v);
                } catch (Exception e) {
                    Log.i("exception e", e.getMessage());
                }
            }
        }

        if (mOrderDetailListView != null) {
            // An empty WorkListAdapter replaces any earlier adapter, so the old work rows go away
            // with their headers.
            mOrderDetailListView.setAdapter(new WorkListAdapter(this, new ArrayList<>(0), mOrderDetailListView, R.layout.item_work_list, mTaskInfoJava.getTask().getMode(), mTaskInfoJava));
        }
        mInHeaderViewList = new ArrayList<View>(0);
        mInHeaderViewList.clear();

    }

    /**
     * Entry point for every reload. It starts the chain: the task request's callback sends the
     * user and work-list requests, then counts itself through addView.
     */
    private void refreshAllData() {

        // A missing id, or one that parses to 0 such as the "0" default from getData, sends
        // nothing and leaves the loading view as it is.
        if(TextUtils.isEmpty(mTaskIdStr)){
            return;
        }

        long id = StringUtils.parseLong(mTaskIdStr);
        if(id == 0){
            return;
        }

        final long taskId = id;


        // Counters are reset before the first increment, so this refresh counts only its own
        // requests.
        initRefreshData();

        mNetInterfaceNum++;
        mTaskLogic.doGetJavaTaskInfo(id, new ZBJCallback<TaskInfoJava>() {

            @Override
            public void onComplete(final ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    mTaskInfoJava = (TaskInfoJava) responseData.getResponseInnerParams();

                    // A nonzero version opens OrderTipsActivity with the audit flag and upgrade
                    // URL and closes this page; nothing is built.
                    if (mTaskInfoJava.getVersion() != 0) {
                        OrderTipsActivity.open(OrderDetailActivity.this, mTaskInfoJava.isCloudsAudit(), mTaskInfoJava.getUpgradeUrl());
                        finish();
                    } else {

                        // Reports a TalkingData event for modes 11, 12, 13 and 16 only.
                        switch (mTaskInfoJava.getTask().getMode()) {
                            case OrderDetailActivity.MODE_GOUMAIFUWU:
                                TCAgent.onEvent(OrderDetailActivity.this, "服务需求详情");
                                break;
                            case OrderDetailActivity.MODE_GUYONG:
                                TCAgent.onEvent(OrderDetailActivity.this, "雇佣需求详情");
                                break;
                            case OrderDetailActivity.MODE_ZHAOBIAO:
                                TCAgent.onEvent(OrderDetailActivity.this, "招标需求详情");
                                break;
                            case OrderDetailActivity.MODE_ZHONGBAO:
                                TCAgent.onEvent(OrderDetailActivity.this, "众包需求详情");
                                break;
                        }


                        // 获取登陆用户 针对用户有关的接口
                        if (mTaskInfoJava.getTask() != null) {
                            // Sends the extra requests before addView runs, so mNetInterfaceNum
                            // already holds the full count when this first answer is counted.
                            getOtherNeedUserInfo(taskId);
                        }

                        addView();

                    }
                } else {
                    // On failure the page shows the server's message, or the network text when the
                    // body is missing. addView is not called, so the counters never meet.
                    refreshOver();

                    setNoTask(responseData.getResponseBSData() == null ? "网络出问题了" : responseData.getResponseBSData().getErrMsg());
                }
            }
        }, true);
    }

    /**
     * Called whenever the task data is present, whether or not the user has bid. Without a
     * logged-in user no status request is sent and only the work list is fetched. The status
     * request is chosen by tplType first (2, then 3), then by mode.
     */
    private void getOtherNeedUserInfo(long id) {
        // 获取用户相关的订单状态
        if (UserCache.getInstance().getUser() != null) {
            TaskInfoFromTaskInfoJava taskInfoJava = mTaskInfoJava.getTask();
            // Each request below bumps the counter before it is sent. Every answer, success or
            // not, calls addView so the count still completes. A failure also ends the refresh
            // animation and turns pull-to-refresh off.
            if (taskInfoJava.getTplType() == 2) {
                mNetInterfaceNum++;
                mGrabOrderLogic.doGetDirectOrderDetailStatus(id, new ZBJCallback<GrabOrderDetailStatusResponse>() {
                    @Override
                    public void onComplete(final ZBJResponseData responseData) {
                        if (responseData.getResultCode() == 0) {
                            mGrabOrderDetailStatusResponse = (GrabOrderDetailStatusResponse) responseData.getResponseInnerParams();
                        } else {
                            refreshOver();
                            mOrderDetailListView.setPullRefreshEnable(false);
                        }
                        addView();
                    }
                });


            } else if (taskInfoJava.getTplType() == 3) {
                mNetInterfaceNum++;
                mGrabOrderLogic.doGetNoDirectOrderDetailStatus(id, new ZBJCallback<GrabOrderDetailStatusResponse>() {

                    @Override
                    public void onComplete(final ZBJResponseData responseData) {

                        if (responseData.getResultCode() == 0) {
                            mGrabOrderDetailStatusResponse = (GrabOrderDetailStatusResponse) responseData.getResponseInnerParams();
                        } else {
                            refreshOver();
                            mOrderDetailListView.setPullRefreshEnable(false);
                        }
                        addView();
                    }
                });

            } else if (mTaskInfoJava.getTask().getMode() == MODE_ZHAOBIAO && isBid()) {

                mNetInterfaceNum++;
                mGrabOrderLogic.doGetGrabOrderDetailStatus(id, new ZBJCallback<GrabOrderDetailStatusResponse>() {

                    @Override
                    public void onComplete(final ZBJResponseData responseData) {
                        if (responseData.getResultCode() == 0) {
                            mGrabOrderDetailStatusResponse = (GrabOrderDetailStatusResponse) responseData.getResponseInnerParams();
                        } else {
                            refreshOver();
                            mOrderDetailListView.setPullRefreshEnable(false);
                        }
                        addView();
                    }
                }, false);


            } else if (mTaskInfoJava.getTask().getMode() == MODE_GUYONG || mTaskInfoJava.getTask().getMode() == MODE_GOUMAIFUWU) {
                mNetInterfaceNum++;
                mTaskLogic.doGetTradeBenchStatus(id, new ZBJCallback<GrabOrderDetailStatusResponse>() {

                    @Override
                    public void onComplete(final ZBJResponseData responseData) {
                        if (responseData.getResultCode() == 0) {
                            mGrabOrderDetailStatusResponse = (GrabOrderDetailStatusResponse) responseData.getResponseInnerParams();
                        } else {
                            refreshOver();
                            mOrderDetailListView.setPullRefreshEnable(false);
                        }
                        addView();
                    }
                }, false);

            }
        }

        // 请求稿件列表
        mNetInterfaceNum++;
        // The work-list request lives in the shared TaskCache. It is reset, then set to page 0
        // with a page size of one and type 3.
        TaskCache.getInstance().reSetWorkList();
        TaskCache.getInstance().getWorkListRequest().setTaskId(id);
        TaskCache.getInstance().getWorkListRequest().setPageSize(1);
        TaskCache.getInstance().getWorkListRequest().setPage(0);
        // Task mode maps to request mode: 13 to 1, 10 to 2, 99 to 3 and 16 to 6. Other modes call
        // no setMode.
        if (mTaskInfoJava.getTask().getMode() == MODE_ZHAOBIAO) {
            TaskCache.getInstance().getWorkListRequest().setMode(1);
        } else if (mTaskInfoJava.getTask().getMode() == MODE_BIGAO) {
            TaskCache.getInstance().getWorkListRequest().setMode(2);
        } else if (mTaskInfoJava.getTask().getMode() == MODE_JIJIAN) {
            TaskCache.getInstance().getWorkListRequest().setMode(3);
        } else if (mTaskInfoJava.getTask().getMode() == MODE_ZHONGBAO) {
            TaskCache.getInstance().getWorkListRequest().setMode(6);
        }
        TaskCache.getInstance().getWorkListRequest().setType(3);

        mWorkLogic.doWorkList(TaskCache.getInstance().getWorkListRequest(), new ZBJCallback<WorkListResponse>() {

            @Override
            public void onComplete(final ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    mWorkListResponse = (WorkListResponse) responseData.getResponseInnerParams();
                } else {
                    refreshOver();
                    mOrderDetailListView.setPullRefreshEnable(false);
                }
                addView();
            }
        });
    }

    /**
     * Hides the loading view and ends the pull-refresh animation; called on the error paths and
     * once when the page is built.
     */
    private void refreshOver() {
        mLoadingList.setVisibility(View.GONE);
        mOrderDetailListView.stopRefresh();
    }

    /**
     * Called once per answer. It counts the answer and builds the page when the last answer of the
     * refresh arrives.
     */
    private void addView() {

        // With no task (failed or reset), this only ends the loading state, and the answer is not
        // counted.
        if(mTaskInfoJava == null){
            refreshOver();
            return ;
        }

        // When isOpenState() is true, the closed message is shown and the answer is not counted,
        // so no build follows.
        if (mTaskInfoJava.getTask().isOpenState()) {
            refreshOver();
            setNoTask("订单已关闭");
            return;
        }

        mNetNum++;

        // 等所有请求都返回后再构建页面
        if (mNetNum != mNetInterfaceNum || mPageBuilt) {
            com.alvatia.log.Log.i("---num---mNetNum---mNetInterfaceNum", mNetNum + "---" + mNetInterfaceNum);
            return;
        } else {
            com.alvatia.log.Log.i("---num---mNetNum---mNetInterfaceNum", mNetNum + "---" + mNetInterfaceNum);
        }
        // Set before building, so any later answer that matches the count is ignored.
        mPageBuilt = true;

        // Old headers, adapter and button are removed first; initRefreshData already nulled the
        // section fields.
        clearView();

        refreshOver();

        initFavorite();
        initShare();

        // Without a logged-in user, only the favorite and share icons are set; no sections and no
        // button are built.
        UserInfo user = UserCache.getInstance().getUser();

        if (user != null) {

            if (mTopOrder == null) {
                mTopOrder = new OrderDetailTop(this, mTaskInfoJava, mGrabOrderDetailStatusResponse, mOrderType);
                // Headers added with isSelectable false don't react to item clicks. The protect
                // list and protocol below use the one-argument form and stay selectable.
                mOrderDetailListView.addHeaderView(mTopOrder.getView(), null, false);
                mInHeaderViewList.add(mTopOrder.getView());
            }

            if (mBaseInfoOrder == null) {
                mBaseInfoOrder = new OrderDetailBaseInfo(this, mTaskInfoJava);
                mOrderDetailListView.addHeaderView(mBaseInfoOrder.getView(), null, false);
                mInHeaderViewList.add(mBaseInfoOrder.getView());
            }

            if (mRequirementOrder == null) {
                mRequirementOrder = new OrderDetailRequirement(this, mTaskInfoJava, isBid());
                mOrderDetailListView.addHeaderView(mRequirementOrder.getDetailView(), null, false);
                mOrderDetailListView.addHeaderView(mRequirementOrder.getWorksView(), null, false);
                mInHeaderViewList.add(mRequirementOrder.getDetailView());
                mInHeaderViewList.add(mRequirementOrder.getWorksView());
            }

            // The order of these blocks is the header order on screen: top, base info, requirement
            // detail and works, protect list when getAndanBaoState() is 2, protocol when it is 1,
            // then the contribution list.
            if (mProtocolList == null) {
                if (mTaskInfoJava.getTask().getAndanBaoState() == 2) {
                    mProtocolList = new OrderDetailProtectList(this, mTaskInfoJava);
                    mOrderDetailListView.addHeaderView(mProtocolList.getView());
                    mInHeaderViewList.add(mProtocolList.getView());
                }
            }

            if (mProtocol == null) {
                if (!user.isJoinedSecurityByShop()) {
                    if (mTaskInfoJava.getTask().getAndanBaoState() == 1) {
                        // Toggling the protocol turns the button's andan action on or off. It goes
                        // through the mButtonOrder field, so it reaches whichever button is
                        // current.
                        mProtocol = new OrderDetailProtocol(this, mTaskInfoJava.getTask().getAndanRate(), new OrderDetailProtocol.ProtocolLisener() {

                            @Override
                            public void onClick(boolean isOpen) {

                                if (mButtonOrder != null) {
                                    mButtonOrder.setAndanBtnEnable(isOpen);
                                }
                            }
                        });
                        mOrderDetailListView.addHeaderView(mProtocol.getView());
                        mInHeaderViewList.add(mProtocol.getView());
                    }
                }
            }

            // Modes 12, 11 and 13 get an empty adapter. Other modes get the contribution adapter;
            // its header is added only when the adapter exists, and an item click opens the full
            // work list.
            if (isShowWorkList()) {
                if (mContrubitionOrder == null) {
                    mContrubitionOrder = new OrderDetailContrubition(this, mTaskInfoJava, mWorkListResponse, mOrderDetailListView);
                    if(mContrubitionOrder.getAdapter() != null){
                        mOrderDetailListView.addHeaderView(mContrubitionOrder.getView(), null, false);
                        mInHeaderViewList.add(mContrubitionOrder.getView());
                    }

                    mOrderDetailListView.setAdapter(mContrubitionOrder.getAdapter());
                    mOrderDetailListView.setOnItemClickListener(new WorkItemClickListener());
                }
            } else {
                mOrderDetailListView.setAdapter(new WorkListAdapter(this, new ArrayList<>(0), mOrderDetailListView, R.layout.item_work_list, mTaskInfoJava.getTask().getMode(), mTaskInfoJava));
            }

            createFooterView();

            // The button bar is pinned to the bottom of the root layout, outside the list. With
            // andan state 1 and a user not joined, its andan action starts enabled.
            if (mButtonOrder == null) {
                mButtonOrder = new OrderDetailButton(this, mTaskInfoJava, mGrabOrderDetailStatusResponse, mOrderType);
                mOrderAllRelative.addView(mButtonOrder.getView());

                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mButtonOrder.getView().setLayoutParams(layoutParam);

                if (!user.isJoinedSecurityByShop()) {
                    if(mTaskInfoJava.getTask().getAndanBaoState() == 1){
                        mButtonOrder.setAndanBtnEnable(true);
                    }

                }
            }
        }
    }


    /**
     * A task counts as bid when it carries a nonzero work id; false while no task is loaded.
     */
    private boolean isBid() {


        return mTaskInfoJava != null && mTaskInfoJava.getTask() != null && mTaskInfoJava.getTask().getWorkId() != 0;
    }

    /**
     * The icon shows the collected flag. Example: directType 1 with mode 12 or 11, or with
     * mOrderType 1, hides it; any other directType shows it.
     */
    private void initFavorite() {

        if (mTaskInfoJava.getTask().isCollected()) {
            mFavoriteImage.setImageResource(R.drawable.icon_favorited);
        } else {
            mFavoriteImage.setImageResource(R.drawable.ico_favourite);
        }


        if(mTaskInfoJava.getTask().getDirectType() != 1){
            mFavoriteImage.setVisibility(View.VISIBLE);
        }else{
            if(mOrderType == 1 || mTaskInfoJava.getTask().getMode() == MODE_GUYONG || mTaskInfoJava.getTask().getMode() == MODE_GOUMAIFUWU){
                mFavoriteImage.setVisibility(View.GONE);
            }else{
                mFavoriteImage.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Share is offered only for mode 99.
     */
    private void initShare() {
        if (mTaskInfoJava.getTask().getMode() == MODE_JIJIAN) {
            mShareImage.setVisibility(View.VISIBLE);
        } else {
            mShareImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the gray spacer, converting 49dp to pixels for the screen density.
     */
    private View createWhiteView(){
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ConvertUtils.dip2px(this, 49));
        textView.setBackgroundResource(R.color.gray_bg);
        textView.setLayoutParams(layoutParams);
        return  textView;
    }

    /**
     * Guards on both fields keep the footer to one per activity, since clearView never removes
     * footers.
     */
    private void createFooterView() {

        if(mWhiteTextView == null){
            mWhiteTextView = createWhiteView();
        }

        if(mFooterLinearLayout == null){
            mFooterLinearLayout = new LinearLayout(this);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
            mFooterLinearLayout.setLayoutParams(layoutParams);
            mFooterLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLinearLayout.addView(mWhiteTextView);
            mOrderDetailListView.addFooterView(mFooterLinearLayout);
        }

    }

    /**
     * True only for a loaded task whose mode is not 12, 11 or 13.
     */
    private boolean isShowWorkList(){
        return (mTaskInfoJava != null && mTaskInfoJava.getTask().getMode() != MODE_GUYONG
                && mTaskInfoJava.getTask().getMode() != MODE_GOUMAIFUWU && mTaskInfoJava.getTask().getMode() != MODE_ZHAOBIAO);
    }

    /**
     * Sends collect or cancel-collect according to the task's current flag. On success it logs the
     * click, shows a toast, flips the flag and icon, and sends the refresh broadcast. A failed
     * answer changes nothing.
     */
    private  void doFavClick(){

        if(mTaskInfoJava != null){
            //管理收藏/取消收藏
            final TaskInfoJava taskInfojava = mTaskInfoJava;
            if (!taskInfojava.getTask().isCollected()) {

                mTaskLogic.doJavaCollection(taskInfojava.getTask().getTaskId(), new ZBJCallback<BaseResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        if (responseData.getResultCode() == 0) {
                            ZbjClickManager.getInstance().setPageValue("" + taskInfojava.getTask().getTaskId());
                            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "收藏"));

                            ToastUtils.show(OrderDetailActivity.this, "已收藏", 2);

                            taskInfojava.getTask().setCollected(true);
                            mFavoriteImage.setImageResource(R.drawable.icon_favorited);

                            Intent intent = new Intent(FAVORITE_OPERATION_REFRESH);
                            sendBroadcast(intent);
                        }
                    }
                }, false);

            } else {

                mTaskLogic.doJavaCancelCollection(taskInfojava.getTask().getTaskId(), new ZBJCallback<BaseResponse>() {

                    @Override
                    public void onComplete(ZBJResponseData responseData) {

                        if (responseData.getResultCode() == 0) {
                            ZbjClickManager.getInstance().setPageValue("" + taskInfojava.getTask().getTaskId());
                            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "取消收藏"));

                            ToastUtils.show(OrderDetailActivity.this, "已取消收藏", 2);

                            taskInfojava.getTask().setCollected(false);
                            mFavoriteImage.setImageResource(R.drawable.ico_favourite);

                            Intent intent = new Intent(FAVORITE_OPERATION_REFRESH);
                            sendBroadcast(intent);
                        }
                    }
                }, true);
            }
        }
    }

    /**
     * Does nothing before a task is loaded. Otherwise it shares a web link built from the
     * configured base URL and the task id, placed both in the message text and as the link.
     */
    private void doShareClick(){

        if(mTaskInfoJava != null){
            String url = Config.JAVA_WEB_BASE_RUL + "order-sharing.html?taskId=" + mTaskInfoJava.getTask().getTaskId();
            ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity("我在示例平台发现了一个不错的订单，快来做任务吧。" + url,
                    "我分享了一个赚钱的机会，立即查看", url, "", mTaskInfoJava.getTask().getTaskId());
            ZBJShare zbjShare = new ZBJShare(this, zbjShareEntity, null);
            zbjShare.showDialog();
        }

    }


    /**
     * Public reload that shows the loading view first, which pull-to-refresh does not do.
     */
    public void refresh() {
        mLoadingList.setVisibility(View.VISIBLE);
        refreshAllData();
    }

    /**
     * Turns off pull-to-refresh, so the page can then reload only through onResume's flag or
     * refresh(). An empty message falls back to the closed text.
     */
    private void setNoTask(String message) {
        mOrderDetailListView.setPullRefreshEnable(false);
        mNoTaskLinear.setVisibility(View.VISIBLE);
        mNoTaskErroInfoTextView.setText(TextUtils.isEmpty(message) ? "订单已关闭" : message);
    }

    /**
     * Ignores clicks while the contribution adapter is missing or empty; otherwise any row opens
     * the work list.
     */
    class WorkItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(mContrubitionOrder == null || mContrubitionOrder.getAdapter() == null || mContrubitionOrder.getAdapter().getCount() <= 0){
                return ;
            }

            gotoAllWorks();
        }
    }



    /**
     * Fetches one work with type 2 and the same mode mapping as the page's request, then opens
     * OrderControbutionDetailActivity with the task. It passes tab 1 when works came back, and tab
     * 2 when none did or the request failed. The answer also replaces mWorkListResponse.
     */
    private void gotoAllWorks() {
        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("submission_list", "稿件列表"));

        if (mTaskInfoJava == null || mTaskInfoJava.getTask() == null) {
            return;
        }

        WorkListRequest workListRequest = new WorkListRequest();
        workListRequest.setTaskId(mTaskInfoJava.getTask().getTaskId());
        workListRequest.setPageSize(1);

        if (mTaskInfoJava.getTask().getMode() == MODE_ZHAOBIAO) {
            workListRequest.setMode(1);
        } else if (mTaskInfoJava.getTask().getMode() == MODE_BIGAO) {
            workListRequest.setMode(2);
        } else if (mTaskInfoJava.getTask().getMode() == MODE_JIJIAN) {
            workListRequest.setMode(3);
        } else if (mTaskInfoJava.getTask().getMode() == MODE_ZHONGBAO) {
            workListRequest.setMode(6);
        }


        workListRequest.setType(2);
        mWorkLogic.doWorkList(workListRequest, new ZBJCallback<WorkListResponse>() {
            @Override
            public void onComplete(final ZBJResponseData responseData) {

                if (responseData.getResultCode() == 0) {

                    mWorkListResponse = (WorkListResponse) responseData.getResponseInnerParams();

                    if (mWorkListResponse.getWorks() != null && mWorkListResponse.getWorks().size() > 0) {
                        Intent intent = new Intent(OrderDetailActivity.this, OrderControbutionDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("taskinfo_java", mTaskInfoJava);
                        bundle.putInt("tab", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(OrderDetailActivity.this, OrderControbutionDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("taskinfo_java", mTaskInfoJava);
                        bundle.putInt("tab", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);


                    }
                } else {
                    Intent intent = new Intent(OrderDetailActivity.this, OrderControbutionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskinfo_java", mTaskInfoJava);
                    bundle.putInt("tab", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);


                }
            }
        });
    }

    /**
     * Reports the chosen platform's name as a TalkingData event; the share parameters are left
     * unchanged.
     */
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", platform.getName());

        TCAgent.onEvent(this, "需求详情分享", "需求详情分享", map);
    }


    /**
     * Cancels the button countdown on every finish, including the version redirect and the back
     * button.
     */
    @Override
    public void finish() {
        if (mButtonOrder != null) {
            mButtonOrder.doCdCancle();
        }

        super.finish();
    }
}
