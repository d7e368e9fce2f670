package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.controller.OnResultListener;
import com.alvatia.net.IResponse;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.Settings;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.WorkListAdapter;
import com.alvatia.witkey.model.graborder.ContactExtViewData;
import com.alvatia.witkey.model.graborder.GrabOrderCancelRequest;
import com.alvatia.witkey.model.task.BidOrderStatusRequest;
import com.alvatia.witkey.model.task.BidOrderStatusResponse;
import com.alvatia.witkey.model.task.ReSendBidRequest;
import com.alvatia.witkey.model.task.RefuseBidRequest;
import com.alvatia.witkey.model.task.TaskInfoRequest;
import com.alvatia.witkey.model.taskinfo.TaskInfo;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;
import com.alvatia.witkey.model.user.MarkConnectionRequest;
import com.alvatia.witkey.model.user.UserAuthorizationRequest;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.witkey.utils.ListLoadingView;
import com.alvatia.witkey.utils.UserInfoStore;
import com.alvatia.witkey.views.ConfirmDialog;
import com.alvatia.witkey.views.GrabOrderDetailBottom;
import com.alvatia.witkey.views.GrabOrderDetailMiddle;
import com.alvatia.witkey.views.GrabOrderDetailTop;
import com.alvatia.witkey.views.TaskFinalContentView;

import unnamed.GrabOrderController;
import unnamed.OperationListeners;
import unnamed.UserSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 抢单订单详情页面
 */
public class GrabOrderDetailActivity extends BaseActivity implements OperationListeners.OperationListener,
        OnResultListener, ClimbListView.ClimbListener {

    private GrabOrderDetailTop topView;

    /** 底部按钮的布局 */
    private GrabOrderDetailBottom bottomView;

    private GrabOrderDetailMiddle middleView;

    private LinearLayout bottomLayout;

    private ClimbListView orderList;

    private RelativeLayout callLayout1;

    private RelativeLayout callLayout2;

    TextView leftButton;

    TextView rightButton;
    /**
     * 订单基本信息
     */
    private TextView titleView;

    private TextView nicknameView;

    private TextView priceView;

    private TextView timeView;

    private ImageView stateImage;

    private ListLoadingView loadingView;

    private TextView addressView;

    private TextView errorInfo;

    private View headView;

    String taskId;

    private TaskFinalContentView contentView;

    private String workId;

    private OperationListeners bidHelper;

    boolean isPush;

    com.alvatia.witkey.views.SelectPopup firstPopup;

    com.alvatia.witkey.views.HintPopup secondPopup;

    private ArrayList<View> headerViews = new ArrayList<View>();

    private boolean noWorksYet;

    /**
     * 当前需求信息
     */
    TaskInfoJava task;

    ConfirmDialog.ConfirmListener contentListener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void onOK() {
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void onEmptyCallback() {
    }

    ConfirmDialog.ConfirmListener bottomListener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void onOK() {
            contentView.performClick();
        }

        @Override
        public void onCancel() {
        }
    };

    private void bindViews() {
        errorInfo = (TextView) findViewById(R.id.error_info);
        loadingView = (ListLoadingView) findViewById(R.id.show_loading_main);
        loadingView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshAll();
            }
        });
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_view);
        orderList = (ClimbListView) findViewById(R.id.order_list);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_order_info);
        bindViews();

        if (UserSession.getUser() == null
                && StringUtils.isEmpty(UserInfoStore.getToken())) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            loadData();
        }
    }

    final void loadData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            taskId = extras.getString("task_id");
            workId = extras.getString("work_id");
            isPush = extras.getBoolean("is_push", false);
        }

        BidOrderStatusRequest statusRequset = new BidOrderStatusRequest();
        statusRequset.setTaskId(Long.valueOf(taskId));
        statusRequset.setToken(getToken2());
        statusRequset.setHasProcessDialog("1");
        mTaskController.requestBidOrderStatus(statusRequset, false);
    }

    private void loadTaskInfo() {
        task = mTaskController.getTaskInfoJava();
        if (task.getOpenState() != null && !task.getOpenState().equals("1")) {
            buildHeaders();
            TaskInfoRequest taskReq = new TaskInfoRequest();
            taskReq.setTask_id(taskId);
            taskReq.setHasProcessDialog("0");
            mTaskController.requestTaskInfo(7, taskReq);

            loadingView.setVisibility(View.GONE);

            bindHeaderData();
        } else {
            findViewById(R.id.show_notask).setVisibility(View.VISIBLE);
            errorInfo.setVisibility(View.VISIBLE);
            errorInfo.setText("该需求已经关闭");
        }
    }

    private void buildHeaders() {
        bidHelper = new OperationListeners(this, taskId, workId, task);

        for (Iterator<View> it = headerViews.iterator(); it.hasNext(); ) {
            View view = it.next();
            orderList.removeHeaderView(view);
            it.remove();
        }

        topView = bidHelper.createTopView(this);
        orderList.addHeaderView(topView, null, false);
        View splitView = View.inflate(this, R.layout.split_view, null);
        orderList.addHeaderView(splitView, null, false);
        headerViews.add(topView);
        headerViews.add(splitView);

        headView = View.inflate(this, R.layout.layout_bid_order_service_head, null);

        titleView = (TextView) headView.findViewById(R.id.baseinfo_title);

        TextView priceTitle = (TextView) headView.findViewById(R.id.baseinfo_price_title);
        priceTitle.setText(Html.fromHtml("出价:<font color=\"#fc7e18\">￥</font>"));
        priceView = (TextView) headView.findViewById(R.id.baseinfo_price);

        nicknameView = (TextView) headView.findViewById(R.id.baseinfo_nickname);
        stateImage = (ImageView) headView.findViewById(R.id.baseinfo_state);
        timeView = (TextView) headView.findViewById(R.id.baseinfo_time);
        addressView = (TextView) headView.findViewById(R.id.baseinfo_address);

        headView.setOnClickListener(null);
        orderList.addHeaderView(headView);

        splitView = View.inflate(this, R.layout.split_view, null);
        orderList.addHeaderView(splitView, null, false);
        headerViews.add(headView);
        headerViews.add(splitView);

        if (task.isTouch()) {
            middleView = bidHelper.createMiddleView();
            orderList.addHeaderView(middleView);
            headerViews.add(middleView);
        }

        contentView = new TaskFinalContentView(this, this.getPageName());
        contentView.bindData(mTaskController.getTaskInfoJava(), mUserController.getUserInfo());
        contentView.setOnClickListener(null);
        orderList.addHeaderView(contentView, null, false);
        headerViews.add(contentView);

        if (noWorksYet) {
            showActionButtons();
        } else {
            hideCallButtons();
            bottomLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ConvertUtils.dip2px(this, 10);
            params.rightMargin = ConvertUtils.dip2px(this, 10);
            params.topMargin = ConvertUtils.dip2px(this, 10);
            params.bottomMargin = ConvertUtils.dip2px(this, 10);

            bottomView = bidHelper.createBottomView(this);
            LinearLayout ll2 = new LinearLayout(this);
            ll2.setOrientation(LinearLayout.VERTICAL);
            ll2.addView(bottomView);
            bottomLayout.addView(ll2);
        }

        WorkListAdapter adapter = new WorkListAdapter(this, null, orderList, R.layout.item_work_list);
        orderList.setAdapter(adapter);
        orderList.setClimbListener(this);
        orderList.setLoadMoreEnabled(false);
    }

    private void hideCallButtons() {
        if (callLayout1 != null) {
            callLayout1.setVisibility(View.GONE);
        }
        if (callLayout2 != null) {
            callLayout2.setVisibility(View.GONE);
        }
    }

    private void resendBid() {
        if (null == UserSession.getUser()) {
            return;
        }

        ReSendBidRequest req = new ReSendBidRequest();
        req.setTaskId(task.getId());
        req.setToken(UserSession.getUser().getToken());
        mTaskController.resendBid(req, false);
    }

    private void showActionButtons() {
        // 这里添加FooterView防止listview被挤上去
        AbsListView.LayoutParams absParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ConvertUtils.dip2px(this, 48));
        View footerView = new View(this);
        footerView.setLayoutParams(absParams);
        orderList.addFooterView(footerView);

        findViewById(R.id.action_ly).bringToFront();

        callLayout1 = (RelativeLayout) findViewById(R.id.call_tv1);
        callLayout2 = (RelativeLayout) findViewById(R.id.call_tv2);

        leftButton = (TextView) findViewById(R.id.call_view1);
        rightButton = (TextView) findViewById(R.id.call_view2);

        if (task.getWorksAvailableNum() == 0) {
            callLayout1.setVisibility(View.VISIBLE);
            leftButton.setText("抢光了");
            leftButton.setBackgroundColor(getResources().getColor(R.color.new_order_left_btn));
            leftButton.setTextColor(getResources().getColor(R.color.text_3));

            callLayout2.setVisibility(View.GONE);

            resendBid();

            return;

        }
        callLayout1.setVisibility(View.VISIBLE);
        leftButton.setText("放弃");
        leftButton.setBackgroundColor(getResources().getColor(R.color.new_order_left_btn));
        leftButton.setTextColor(getResources().getColor(R.color.text_3));
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                firstPopup = new com.alvatia.witkey.views.SelectPopup(GrabOrderDetailActivity.this, new OnDialogSeparatorClickListner() {
                    @Override
                    public void onClick(GenericDialog dialog, SeparatorItem item) {
                        refuseBid(item.getContent());
                    }
                });
                firstPopup.show();
            }
        });

        callLayout2.setVisibility(View.VISIBLE);
        if (task.getBidNum() == 0) {
            rightButton.setEnabled(true);
            rightButton.setText("立即投标\n今日已投满");
            rightButton.setOnClickListener(null);
            rightButton.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        } else {
            rightButton.setEnabled(true);
            rightButton.setText("立即投标\n今日可投：" + task.getBidNum());
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            rightButton.setBackgroundColor(getResources().getColor(R.color.new_order_right_btn));
        }
    }

    private void bindHeaderData() {
        titleView.setText(task.getTitle());
        nicknameView.setText(task.getOwner());
        int amount = task.getOrderAmount();
        if (amount <= 0) {
            priceView.setText("暂未定价");
        } else {
            priceView.setText(amount + "");
        }

        String hosted = task.getHosted();
        if (!StringUtils.isEmpty(hosted) && hosted.equals("未托管")) {
            stateImage.setImageResource(R.drawable.main_hosting_no);
        } else {
            stateImage.setImageResource(R.drawable.main_hosting_yes);
        }
        timeView.setText(task.getDays());
        if (StringUtils.isEmpty(task.getProviceName()) && StringUtils.isEmpty(task.getCityName())) {
            addressView.setText("中国");
        } else {
            String province = task.getProviceName() == null ? "" : task.getProviceName();
            String city = task.getCityName() == null ? "" : task.getCityName();
            if (province.equals(city)) {
                addressView.setText(province);
            } else {
                addressView.setText((province + " " + city).trim());
            }
        }

    }

    @Override
    public void onSuccess(int response) {
        super.onSuccess(response);

        switch (response) {
            case 2061:
                orderList.stopRefresh();
                orderList.stopLoadMore();

                if (!TextUtils.isEmpty(getToken2())) {
                    UserAuthorizationRequest usReq2 = new UserAuthorizationRequest();
                    usReq2.setToken(getToken2());
                    usReq2.setHasProcessDialog("0");
                    mUserController.requestAuthorization(2064, usReq2);
                } else {
                    loadTaskInfo();
                }
                break;
            case 2078:
                BidOrderStatusResponse statusResponse = mTaskController.getBidOrderStatus();
                if (!checkBidStatus(statusResponse)) {
                    mTaskController.requestTaskDetail(Integer.parseInt(taskId), getToken2(), false);
                }
                break;
            case 2064:
                loadTaskInfo();
                break;
            case 7:
                TaskInfo task2 = mTaskController.getTaskInfo();
                task.setAdditional(task2.getAdditional());
                contentView.updateAdditional(task);
                break;
            case 2077:
                OnRefreshView();
                break;
            case 2065:
                finish();
                break;
            case 2067:
                OnRefreshView();

                break;
        }

    }

    /**
     * 检查投标状态：返回了worksId时设置workId；未返回worksId且状态为1时，标记为未提交作品并显示投标操作；否则显示无效订单
     *
     * @return true，表示当前订单无效
     */
    private boolean checkBidStatus(BidOrderStatusResponse res) {
        if (res == null) {
            showInvalidOrder();
            return true;
        } else {
            String worksId = res.getWorksId();
            String statusId = res.getStatus();

            if (!"0".equals(worksId) && !StringUtils.isEmpty(worksId)) {
                noWorksYet = false;
                workId = worksId;
                return false;
            } else {
                if (("0".equals(worksId) || StringUtils.isEmpty(worksId)) && "1".equals(statusId)) {
                    noWorksYet = true;
                    workId = worksId;
                    return false;
                } else {
                    showInvalidOrder();
                    return true;
                }
            }
        }
    }

    private void showInvalidOrder() {
        View view = findViewById(R.id.show_notask);
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        errorInfo.setVisibility(View.VISIBLE);
        errorInfo.setText("无效的订单");
    }

    private String getToken2() {
        if (UserSession.getUser() != null) {
            return UserSession.getUser().getToken();
        }

        return UserInfoStore.getToken();
    }

    @Override
    public void onFailed(int response, IResponse iResponse) {
        super.onFailed(response, iResponse);
        switch (response) {
            case 2064:
                loadTaskInfo();

                break;

            case 7:
                findViewById(R.id.show_notask).setVisibility(View.VISIBLE);
                errorInfo.setVisibility(View.VISIBLE);
                errorInfo.setText("该订单已经关闭");
                break;
            case 2061:
                orderList.stopRefresh();
                orderList.stopLoadMore();
                String msg = iResponse.getMsg();
                if (StringUtils.isEmpty(msg)) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.stopLoading();
                    loadingView.showReload();
                    return;
                }
                if (msg.contains("网络")) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.stopLoading();
                    loadingView.showReload();
                    return;
                }

                loadingView.setVisibility(View.GONE);
                findViewById(R.id.show_notask).setVisibility(View.VISIBLE);
                errorInfo.setVisibility(View.VISIBLE);
                errorInfo.setText(msg);
                break;
            case 2078:
                String msg2 = iResponse.getMsg();
                if (StringUtils.isEmpty(msg2)) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.stopLoading();
                    loadingView.showReload();
                    return;
                }
                if (msg2.contains("网络")) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.stopLoading();
                    loadingView.showReload();
                    return;
                }

                loadingView.setVisibility(View.GONE);
                findViewById(R.id.show_notask).setVisibility(View.VISIBLE);
                errorInfo.setVisibility(View.VISIBLE);
                errorInfo.setText(msg2);
                break;
        }
    }

    com.alvatia.witkey.widgets.CommonDialog dialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (firstPopup != null && firstPopup.isShowing()) {
            firstPopup.dismiss();
        } else if (secondPopup != null && secondPopup.isShowing()) {
            secondPopup.dismiss();
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                    if (isPush && !Settings.isMainOpen()) {
                        Intent intent = new Intent(GrabOrderDetailActivity.this, MainFragmentActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    ZbjClickManager.getInstance().insertNormalLog(
                            new ClickPage("task_detail", taskId),
                            new ClickElement("button",
                                    "「返回」"));
                    GrabOrderDetailActivity.this.finish();
                    break;
            }
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void finish() {
        if (contentView != null) {
            contentView.release();
        }

        if (bidHelper != null) {
            bidHelper.releaseTopView(topView);
        }

        super.finish();
    }


    @Override
    public void OnPostOperation(int opCode, Object data) {
        switch (opCode) {
            case 1:
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickPage("bid_detail", taskId),
                        new ClickElement("button",
                                "「打电话」"));
                MarkConnectionRequest req2 = new MarkConnectionRequest();
                req2.setTaskId(Long.valueOf(taskId));
                req2.setWorksId(Long.valueOf(workId));
                req2.setToken(UserSession.getUser().getToken());
                mUserController.markConnection(req2, false);

                break;

            case 2:
                if (data != null) {
                    ContactExtViewData extra = data instanceof ContactExtViewData ? (ContactExtViewData) data : null;
                    if (extra != null && UserSession.getUser() != null) {
                        ZbjClickManager.getInstance().insertNormalLog(
                                new ClickPage("bid_detail", taskId),
                                new ClickElement("button",
                                        extra.strText));
                        GrabOrderCancelRequest req = new GrabOrderCancelRequest();
                        req.setToken(UserSession.getUser().getToken());
                        req.setQuoteId(extra.lWorkQuoteid);
                        req.setRoleType(1);
                        req.setReason(extra.strText);
                        new GrabOrderController(GrabOrderDetailActivity.this, GrabOrderDetailActivity.this).sendRequest(2077, req);
                    }
                }
                break;
        }
    }

    private void refuseBid(String reason) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickPage("bid_detail", taskId),
                new ClickElement("button", reason));
        RefuseBidRequest req = new RefuseBidRequest();
        req.setTaskId(task.getId());
        req.setToken(getToken2());
        req.setReason(reason);
        mTaskController.refuseBid(req, true);
    }

    @Override
    protected String getPageName() {
        return "bid_detail";
    }

    @Override
    public void OnRefreshView() {
        refreshAll();
    }

    @Override
    public void refreshAll() {
        loadData();
        if (!noWorksYet) {
            List<GrabOrderDetailTop> topViews = null;
            if (topView != null) {
                topViews = new ArrayList<GrabOrderDetailTop>(0);
                topViews.add(topView);
            }
            List<GrabOrderDetailBottom> bottmViews = null;
            if (bottomView != null) {
                bottmViews = new ArrayList<GrabOrderDetailBottom>(0);
                bottmViews.add(bottomView);
            }
            bidHelper.refreshViews(topViews, bottmViews);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BaseApplication.isTestModeOn) {
            if (UserSession.getUser() != null)
                loadData();
            BaseApplication.isTestModeOn = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
