/*
 * Builds the header view of an order detail screen: the order number, a vertical list of progress
 * step rows, and a platform fee notice. The constructor first requests the seller fee rate, whose
 * reply may start a second permission query that fills and shows the notice, then inflates and
 * fills the view. The task's mode picks where the steps come from: modes 11, 12 and 13 use the
 * grab-order status response, and all other modes use the task's own progress list. A main step
 * row may run a CountDownTimer that rewrites its text each second and asks the hosting
 * OrderDetailActivity to refresh when it ends. Tapping a main step or the fee notice fetches a
 * logged-in web URL and opens it in BridgeWebActivity.
 */
package com.alvatia.app.order.order_integration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.RichTextView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.grab.GrabOrderStaticStepData;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.model.order.GetSellerMoneyRateRequest;
import com.alvatia.model.order.GetSellerMoneyRateResponse;
import com.alvatia.model.order.OrderProgressFromTaskInfoFromTaskInfoJava;
import com.alvatia.model.order.QueryPayDetailHasAouthRequest;
import com.alvatia.model.order.QueryPayDetailHasAouthResponse;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * getView returns the inflated root for the caller to place. The context must be an
 * OrderDetailActivity for the countdown finish to refresh the screen.
 */
public class OrderDetailTop {
    /**
     * Container the step rows go into; both rebuild paths call removeAllViews first, so rows never
     * pile up across rebuilds.
     */
    private LinearLayout mStepLine;
    private RichTextView mServiceMoney;
    private RelativeLayout mServiceLayout;
    /**
     * Points at the control-text view of the most recently built main row; each addMainStepView
     * overload reassigns it.
     */
    private TextView mControlDesc;
    private TextView mTitle;
    private ImageView mStopBidLabel;
    /**
     * Holds only the most recently started countdown; both rebuild paths call stopTickcount before
     * they can start another.
     */
    private CountDownTimer timer;
    private LinearLayout mTopLinear;

    /**
     * Status data for the grab-order path; isAcceptOrder is also read by the arrow logic and by
     * the tap handler.
     */
    private GrabOrderDetailStatusResponse mGrabOrderDetailStatusResponse;

    private Context mContext;
    private TaskInfoJava mTaskInfoJava;

    /**
     * Task mode cached by updateView and read later by OnMainStepClick to choose the web page.
     */
    private int mTaskModeType;
    private int mType;
    private UserInfoLogic mUserLoginc;
    private OrderLogic mOrderLogic;

    /**
     * Order matters: the rate request is sent before initView, but its reply handlers touch
     * mServiceLayout and mServiceMoney, which initView assigns, so that reply has to be handled
     * after construction has finished.
     */
    public OrderDetailTop(Context context, TaskInfoJava taskInfoJava,
                          GrabOrderDetailStatusResponse grabOrderDetailStatusResponse, int type) {
        this.mContext = context;
        this.mTaskInfoJava = taskInfoJava;
        this.mGrabOrderDetailStatusResponse = grabOrderDetailStatusResponse;
        this.mType = type;
        // Both logic objects take the context as their host page, so the context must implement
        // ZBJRequestHostPage or these casts throw ClassCastException.
        mUserLoginc = new UserInfoLogic((ZBJRequestHostPage) context);
        mOrderLogic = new OrderLogic((ZBJRequestHostPage) context);
        getSellerRate();
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the root's XML layout params, so they are set
        // explicitly: full width and content height, as AbsListView.LayoutParams, the type a list
        // or grid child needs.
        mTopLinear = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_graborder_top, null);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        mTopLinear.setLayoutParams(lp);

        mStepLine = (LinearLayout) mTopLinear.findViewById(R.id.detail_top_step_line);
        mTitle = (TextView) mTopLinear.findViewById(R.id.detail_top_title);
        mServiceMoney = (RichTextView) mTopLinear.findViewById(R.id.detail_top_service_money);
        mServiceLayout = (RelativeLayout) mTopLinear.findViewById(R.id.detail_top_service_money_relative);
        mStopBidLabel = (ImageView) mTopLinear.findViewById(R.id.order_detail_stop_bid);

        // Two handlers open the same order detail page: the span reacts to the "查看详情>" (view
        // details) marker text, and the listener reacts to a tap on the text view. Both build the
        // URL from the task's mode and taskId at tap time.
        mServiceMoney.setCustomString("查看详情>", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String targetUrl = Config.JAVA_WEB_BASE_RUL + "order-detail.html?mode=" + mTaskInfoJava.getTask().getMode() +
                        "&taskId=" + mTaskInfoJava.getTask().getTaskId();
                commonWebLogin(targetUrl);
            }
        });

        mServiceMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetUrl = Config.JAVA_WEB_BASE_RUL + "order-detail.html?mode=" + mTaskInfoJava.getTask().getMode() +
                        "&taskId=" + mTaskInfoJava.getTask().getTaskId();
                commonWebLogin(targetUrl);
            }
        });
        // Title and steps are filled last, after every view field above is assigned.
        updateView();
    }

    /**
     * 商家平台费费率
     */
    private void getSellerRate() {
        // The rate request is keyed by the task's mode and taskId; the reply decides whether the
        // fee notice is shown.
        GetSellerMoneyRateRequest request = new GetSellerMoneyRateRequest();
        request.setMode(mTaskInfoJava.getTask().getMode());
        request.setTaskId(mTaskInfoJava.getTask().getTaskId());
        mOrderLogic.getSellerServiceMoneyRate(request, new ZBJCallback<GetSellerMoneyRateResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A non-zero result code changes nothing, so the fee layout keeps the visibility
                // it had when inflated.
                if (zbjResponseData.getResultCode() == 0) {
                    GetSellerMoneyRateResponse response = (GetSellerMoneyRateResponse) zbjResponseData.getResponseInnerParams();
                    UserInfo userInfo = UserCache.getInstance().getUser();
                    if (null != response && null != userInfo) {
                        // The notice is only pursued when the cached user's shop flag is false and
                        // the task type is not 1; the rate response is then passed on to build the
                        // text. Every other case, including a null response or no cached user,
                        // hides the fee layout.
                        if (!userInfo.isOpenShopInTianpeng() && mTaskInfoJava.getTask().getTaskType() != 1) {
                            queryPayDetailHasAouth(mTaskInfoJava.getTask().getTaskId(), mTaskInfoJava.getTask().getMode(), response);
                        } else {
                            mServiceLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mServiceLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 查询是否有查看支付详情的权限
     */
    private void queryPayDetailHasAouth(final long taskId, final int mode, final GetSellerMoneyRateResponse rateResponse) {

        // The permission query uses the same taskId and mode as the rate request.
        QueryPayDetailHasAouthRequest request = new QueryPayDetailHasAouthRequest();
        request.setTaskId(taskId);
        request.setMode(mode);

        mOrderLogic.queryPayDetailHasAouth(request, new ZBJCallback<QueryPayDetailHasAouthResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    QueryPayDetailHasAouthResponse response = (QueryPayDetailHasAouthResponse) responseData.getResponseInnerParams();
                    // The wording depends on the rate's isThamount flag: true gives the sentence
                    // about the amount above a free quota, false the plain share of the order
                    // amount. Both insert getThfee exactly as returned, with no formatting.
                    if (null != response) {
                        String tempStr;
                        if (rateResponse.isThamount()) {
                            tempStr = "该订单成交时将收取 超过免费额度 订单成交金额的 " + rateResponse.getThfee() + " 技术服务费";
                        } else {
                            tempStr = "该订单成交时平台将收取订单金额的 " + rateResponse.getThfee() + " 技术服务费";
                        }
                        // With permission, the text gains the same "查看详情>" marker that initView
                        // registered with setCustomString, and the view is enabled. Without
                        // permission, the marker is left out and the view is disabled.
                        if (response.isFlag()) {
                            tempStr = tempStr + " 查看详情>";
                            mServiceMoney.setEnabled(true);
                        } else {
                            mServiceMoney.setEnabled(false);
                        }
                        // The layout is shown only on this successful path, after the rich text is
                        // set and rendered with showText.
                        mServiceMoney.setRichText(tempStr);
                        mServiceLayout.setVisibility(View.VISIBLE);
                        mServiceMoney.showText();
                        mServiceLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Returns the root built in initView. The fee notice can appear later, after this is called,
     * once both replies arrive.
     */
    public View getView() {
        return mTopLinear;
    }

    private void updateView() {
        // setTitle runs before the branch below, so the order number is filled whichever step
        // source is used.
        if (null != mTaskInfoJava) {
            mTaskModeType = mTaskInfoJava.getTask().getMode();//任务类型
            setTitle();
        }

        // Modes 11, 12 and 13 draw from the grab-status response and draw nothing when it is null.
        // Every other mode draws from the task's progress list and draws nothing when that list is
        // null or empty.
        if (mTaskModeType == 13 || mTaskModeType == 12 || mTaskModeType == 11) {
            if (mGrabOrderDetailStatusResponse != null) {
                setStatus();
            }
        } else {
            if (mTaskInfoJava.getTask().getProgress() != null && mTaskInfoJava.getTask().getProgress().size() > 0) {
                // The old countdown is cancelled before its row is removed, so it stops writing
                // into a detached view and cannot trigger the finish refresh.
                stopTickcount();
                List<OrderProgressFromTaskInfoFromTaskInfoJava> progress = mTaskInfoJava.getTask().getProgress();
                // When no item is flagged current, the current item falls back to the last
                // element, the index below is -1, and the next item is null, so only one row is
                // drawn. Example: three items with none flagged draw the third item's name, with
                // its line and split visible because index -1 fails the last-row test.
                OrderProgressFromTaskInfoFromTaskInfoJava currentProgressItem = getCurrentProgress(progress);

                OrderProgressFromTaskInfoFromTaskInfoJava nextProgressItem = getNextProgress(progress);

                mStepLine.removeAllViews();
                addMainStepView(progress, currentProgressItem, getCurrentProgressIndex(progress));
                if (nextProgressItem != null) {
                    addNextStepView(progress, nextProgressItem);
                }
            }
        }
    }

    private void setTitle() {
        if (null != mTaskInfoJava) {
            String title;
            // A taskId of 0 hides both the title and the stop-bid label. Otherwise the title reads
            // "订单编号：" (order number) followed by the id, and the label shows only while bidding is
            // suspended.
            if (mTaskInfoJava.getTask().getTaskId() == 0) {
                mTitle.setVisibility(View.GONE);
                mStopBidLabel.setVisibility(View.GONE);
            } else {
                title = "订单编号：" + mTaskInfoJava.getTask().getTaskId();
                mTitle.setText(title);
                mTitle.setVisibility(View.VISIBLE);
                if (mTaskInfoJava.getTask().isSuspendBid()) {
                    mStopBidLabel.setVisibility(View.VISIBLE);
                } else {
                    mStopBidLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setStatus() {
        if (mGrabOrderDetailStatusResponse != null) {
            // Same ordering as the progress path: cancel the countdown, then clear the old rows.
            stopTickcount();
            //清理线性布局变量
            mStepLine.removeAllViews();
            //如果有订单流程数据, 则添加主流程节点view
            if (null != mGrabOrderDetailStatusResponse.getData() && 1 <= mGrabOrderDetailStatusResponse.getData().size()) {
                // Only the first status entry becomes the main row; any later entries are not
                // drawn.
                GrabOrderDetailStatusData tmpMainStepData = mGrabOrderDetailStatusResponse.getData().get(0);
                //添加主流程小节点view
                if (tmpMainStepData != null && (!addMainStepView(tmpMainStepData))) {
                    // addMainStepView returns true for an error node, so this synthetic next row
                    // follows only a normal one. Its dstate is the main dstate plus 10, stored as
                    // a string (main 40 gives "50"), and its text is the main node's nextdesc;
                    // addNextStepView adds nothing when that text is empty.
                    GrabOrderDetailStatusData tmpNextData = new GrabOrderDetailStatusData();
                    tmpNextData.setDstate("" + (tmpMainStepData.getDstateI() + 10));
                    tmpNextData.setStatedesc(tmpMainStepData.getNextdesc());
                    addNextStepView(tmpNextData);
                }
            }
        }
    }

    /**
     * Builds "bajietong.html?fws=0". The mobile and sub-account flag are appended only when a
     * cached user with a mobile exists, giving "?fws=0&usermobile=<mobile>&isSubAccount=<true or
     * false>".
     */
    private void goToJoinLevel() {
        try {
            String strParams = "?fws=0";
            if (UserCache.getInstance().getUser() != null
                    && UserCache.getInstance().getUser().getUsermobile() != null) {
                strParams += "&usermobile=" + UserCache.getInstance().getUser().getUsermobile();
                strParams += "&isSubAccount=" + UserCache.getInstance().isSubAccount();
            }
            String targetUrl = Config.JAVA_WEB_BASE_RUL + "bajietong.html" +
                    strParams;

            commonWebLogin(targetUrl);
        } catch (Exception e) {
        }
    }

    /**
     * 单点跳转H5页面
     *
     * @param targetUrl
     */
    private void commonWebLogin(String targetUrl) {
        // The loading indicator stays up until the login-URL reply arrives and is dismissed
        // whatever the result. Only result code 0 opens BridgeWebActivity with the returned URL
        // and is_have_url true; any other code opens nothing and shows no message.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        progress.showLoading();

        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(targetUrl);

        new UserLogic(null).getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData
                            .getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    Intent intent = new Intent(mContext, BridgeWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_have_url", true);
                    bundle.putString("url", finalUrl);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }


    //参数 被处理的订单小节点数据, 描述当前主节点数据
    @SuppressLint("InflateParams")
    private boolean addMainStepView(GrabOrderDetailStatusData oGrabOrderStepData) {
        //当前主流程节点状态描述, true异常, false正常
        boolean bErrStep;

        // Builds one main row from a status node, appends it to mStepLine, and returns true when
        // getNodeStatus is -1, the error case, which setStatus uses to skip the next-step row. An
        // error row keeps the layout's default icon, loses its line and split, and shows its text
        // without placeholder or countdown handling.
        if (oGrabOrderStepData.getNodeStatus() == -1) {
            bErrStep = true;
        } else {
            bErrStep = false;
        }

        // Each row inflates its own copy of the step layout with no parent; addView at the end
        // attaches it.
        View oneMainStepLayout = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_graborder_top_step, null);
        //左边状态图片
        ImageView ivMainStepImage = (ImageView) oneMainStepLayout.findViewById(R.id.detail_top_main_step_left_img);
        if (!bErrStep) {
            ivMainStepImage.setBackgroundResource(R.drawable.landian);
        }
        //左边状态图片下的带状区域
        FrameLayout leftLine = (FrameLayout) oneMainStepLayout.findViewById(R.id.detail_top_main_step_line);
        // 显示补充合同有关提醒文案
        ImageView supplemental_contract_remind_iv = (ImageView) oneMainStepLayout
                .findViewById(R.id.supplemental_contract_remind_iv);
        // The supplemental contract reminder icon follows the node's isHasAddonsContract flag, for
        // error and normal rows alike.
        if (oGrabOrderStepData.isHasAddonsContract()) {
            supplemental_contract_remind_iv.setVisibility(View.VISIBLE);
        } else {
            supplemental_contract_remind_iv.setVisibility(View.GONE);
        }

        // A null nextdesc hides the line under the icon. The split further down tests
        // TextUtils.isEmpty instead, so an empty string keeps the line but drops the split.
        if (oGrabOrderStepData.getNextdesc() == null) {
            leftLine.setVisibility(View.GONE);
        }
        if (bErrStep) {
            leftLine.setVisibility(View.GONE);
            oneMainStepLayout.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.GONE);
        } else {
            // The line fills the row height, offset 15dp left and 11dp down so it starts under the
            // icon.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            if (oGrabOrderStepData.getDstateI() == 70
                    || oGrabOrderStepData.getDstateI() > 90) {

                lp.setMargins(ConvertUtils.dip2px(mContext, 15),
                        ConvertUtils.dip2px(mContext, 11), 0, 0);
                leftLine.setLayoutParams(lp);
            } else {
                lp.setMargins(ConvertUtils.dip2px(mContext, 15),
                        ConvertUtils.dip2px(mContext, 11), 0, 0);
                leftLine.setLayoutParams(lp);
            }

            if (TextUtils.isEmpty(oGrabOrderStepData.getNextdesc())) {
                oneMainStepLayout.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.GONE);
            } else {
                oneMainStepLayout.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.VISIBLE);
            }
        }
        //声明详情节点灰色分割子布局内主流程状态描述
        TextView tvMainStepDiscrible = (TextView) oneMainStepLayout.findViewById(R.id.detail_top_main_step_state_desc);
        tvMainStepDiscrible.setText(oGrabOrderStepData.getName());
        tvMainStepDiscrible.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.black));

        //声明详情节点灰色分割子布局内主流程点击详情描述
        mControlDesc = (TextView) oneMainStepLayout.findViewById(R.id.detail_top_main_step_control_desc);

        //异常节点, 直接显示描述数据, 不做任何效果处理, 正常节点, 则显示控制词语, 调用效果处理方法
        if (oGrabOrderStepData.getNodeStatus() != -1) {
            //字符串非空判断
            if (!TextUtils.isEmpty(oGrabOrderStepData.getControldesc())) {

                // Newlines become <br/> because the text is rendered through Html.fromHtml, which
                // does not keep plain line breaks. The converted text is written back into the
                // node, so the change stays in the response data.
                oGrabOrderStepData.setControldesc(oGrabOrderStepData.getControldesc().replace("\n", "<br/>"));
                // Each ##name## placeholder is replaced with a value from the node, formatted by
                // GrabOrderStaticStepData: amounts through getControlDescFromAmount, the follow-up
                // date through getControlDescFromString. Placeholders absent from the text leave
                // replace with nothing to do.
                String tempStr = oGrabOrderStepData.getControldesc().replace("##applyHostAmount##", GrabOrderStaticStepData
                        .getControlDescFromAmount(oGrabOrderStepData.getApplyHostAmount()));
                tempStr = tempStr.replace("##applyPayAmount##", GrabOrderStaticStepData
                        .getControlDescFromAmount(oGrabOrderStepData.getApplyPayAmount()));
                tempStr = tempStr.replace("##needHostAmount##", GrabOrderStaticStepData
                        .getControlDescFromAmount(oGrabOrderStepData.getNeedHostAmount()));
                tempStr = tempStr.replace("##needPayAmount##", GrabOrderStaticStepData
                        .getControlDescFromAmount(oGrabOrderStepData.getNeedPayAmount()));
                tempStr = tempStr.replace("##nextFollowDate##", GrabOrderStaticStepData
                        .getControlDescFromString(oGrabOrderStepData.getNextFollowDate()));
                tempStr = tempStr.replace("##respondAmount##", GrabOrderStaticStepData
                        .getControlDescFromAmount(oGrabOrderStepData.getRespondAmount()));

                // "##@@" marks where the remaining time goes. A positive countdown starts a timer
                // of countdown plus one seconds (60 gives 61000 ms, ticking every 1000 ms) that
                // rewrites the text on each tick. Zero or less renders the marker once with that
                // value, and text without the marker is shown as is with no timer.
                if (oGrabOrderStepData.getCountdownI() > 0 && tempStr.contains("##@@")) {

                    startTickcount(oGrabOrderStepData.getCountdownI() + 1, mControlDesc, tempStr, true);
                } else if (oGrabOrderStepData.getCountdownI() <= 0 && tempStr.contains("##@@")) {
                    mControlDesc.setText(Html.fromHtml(tempStr.replace("##@@", GrabOrderStaticStepData.getTickCountString(oGrabOrderStepData.getCountdownI(), true))));
                } else {
                    mControlDesc.setText(Html.fromHtml(tempStr));
                }
                mControlDesc.setVisibility(View.VISIBLE);
            }

        } else {
            // Error nodes always show the control view, preferring controldesc and falling back to
            // statedesc; if both are empty, the view keeps its layout's default text.
            mControlDesc.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(oGrabOrderStepData.getControldesc())) {
                mControlDesc.setText(Html.fromHtml(oGrabOrderStepData.getControldesc()));
            } else if (!TextUtils.isEmpty(oGrabOrderStepData.getStatedesc())) {
                mControlDesc.setText(Html.fromHtml(oGrabOrderStepData.getStatedesc()));
            }
        }

        // Each tap logs the click and, unless a check below stops it, opens the process page
        // through OnMainStepClick.
        oneMainStepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnMainStepClick();
            }
        });
        // 定向认领订单时不显示箭头
        if (mTaskInfoJava.getTask().getTplType() == 2
                && !mGrabOrderDetailStatusResponse.isAcceptOrder()) {
            // The arrow hides for tplType 2 orders not yet accepted, matching OnMainStepClick,
            // which returns without navigating in that same case.
            oneMainStepLayout.findViewById(R.id.detail_top_main_step_right).setVisibility(View.GONE);
        } else {
            oneMainStepLayout.findViewById(R.id.detail_top_main_step_right).setVisibility(View.VISIBLE);
        }
        mStepLine.addView(oneMainStepLayout);
        // The error flag tells setStatus whether to append the synthetic next-step row.
        return bErrStep;
    }

    /**
     * Appends a grey preview row for the following step only when its statedesc is non-empty;
     * otherwise mStepLine is unchanged. The line is a fixed 19dp stub, the control text is gone,
     * and the arrow is INVISIBLE, so it keeps its space, while the split is GONE.
     */
    @SuppressLint("InflateParams")
    private void addNextStepView(GrabOrderDetailStatusData oGrabOrderStepData) {
        if (!TextUtils.isEmpty(oGrabOrderStepData.getStatedesc())) {
            View oneMainStepLayout = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.view_graborder_top_step, null);
            // 左边状态图片
            ImageView ivMainStepImage = (ImageView) oneMainStepLayout
                    .findViewById(R.id.detail_top_main_step_left_img);
            if (oGrabOrderStepData.getStatedesc() != null) {
                ivMainStepImage.setBackgroundResource(R.drawable.lanbianbaidian);
            }

            // 左边状态图片下的带状区域
            FrameLayout leftLine = (FrameLayout) oneMainStepLayout
                    .findViewById(R.id.detail_top_main_step_line);
            // The fixed 19dp height with no top margin keeps this stub short, unlike the
            // full-height line of a main row.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ConvertUtils
                    .dip2px(mContext, 19));
            if (oGrabOrderStepData.getDstateI() == 70
                    || oGrabOrderStepData.getDstateI() > 90) {

                lp.setMargins(ConvertUtils.dip2px(mContext, 15), 0, 0, 0);
                leftLine.setLayoutParams(lp);
            } else {
                lp.setMargins(ConvertUtils.dip2px(mContext, 15), 0, 0, 0);
                leftLine.setLayoutParams(lp);
            }

            // 声明详情节点灰色分割子布局内主流程状态描述
            TextView tvMainStepDiscrible = (TextView) oneMainStepLayout
                    .findViewById(R.id.detail_top_main_step_state_desc);
            tvMainStepDiscrible.setText(oGrabOrderStepData.getStatedesc());
            tvMainStepDiscrible.setTextColor(mContext.getResources().getColor(
                    R.color.text_11));
            // Grey text_11 color at 14dp sets the preview row apart from the black main row.
            tvMainStepDiscrible.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // 声明详情节点灰色分割子布局内主流程点击详情描述
            TextView tvSubStepDiscrible = (TextView) oneMainStepLayout
                    .findViewById(R.id.detail_top_main_step_control_desc);
            tvSubStepDiscrible.setVisibility(View.GONE);

            oneMainStepLayout.findViewById(R.id.detail_top_main_step_right).setVisibility(View.INVISIBLE);
            oneMainStepLayout.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.GONE);
            mStepLine.addView(oneMainStepLayout);
        }
    }

    /**
     * Progress-list counterpart of the status main row: icon from getBackgroundRes, full-height
     * line, name in black, and a countdown from the task's time field. It has no error state and
     * returns nothing; the index decides whether this is the last row.
     */
    @SuppressLint("InflateParams")
    private void addMainStepView(List<OrderProgressFromTaskInfoFromTaskInfoJava> progress,
                                 OrderProgressFromTaskInfoFromTaskInfoJava currentProgress, int index) {
        // 创建主节点的布局, 细节文字和图标可以具体排列
        View oneMainStepLayout = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_graborder_top_step, null);
        // 声明主流程的左边状态图片
        ImageView ivMainStepImage = (ImageView) oneMainStepLayout.findViewById(R.id.detail_top_main_step_left_img);
        ivMainStepImage.setBackgroundResource(getBackgroundRes(progress, currentProgress, true));
        // 声明主流程节点左边状态图片下的带状区域
        FrameLayout leftLine = (FrameLayout) oneMainStepLayout.findViewById(R.id.detail_top_main_step_line);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(ConvertUtils.dip2px(mContext, 15), ConvertUtils.dip2px(mContext, 11), 0, 0);
        leftLine.setLayoutParams(lp);
        leftLine.setVisibility(View.VISIBLE);

        // 声明详情节点灰色分割子布局内主流程状态描述
        TextView tvMainStepDiscrible = (TextView) oneMainStepLayout.findViewById(R.id.detail_top_main_step_state_desc);
        tvMainStepDiscrible.setText(currentProgress.getName());
        tvMainStepDiscrible.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.black));

        // 声明详情节点灰色分割子布局内主流程点击详情描述
        mControlDesc = (TextView) oneMainStepLayout.findViewById(R.id.detail_top_main_step_control_desc);

        // 倒计时
        Long diff = Long.parseLong(mTaskInfoJava.getTask().getTime());
        // getTime holds the remaining seconds as a decimal string, and Long.parseLong throws
        // NumberFormatException on null or non-numeric text. A positive value sets the text at
        // once, so it is not blank before the first tick, and starts the timer; zero or less hides
        // the control text.
        if (diff > 0) {
            mControlDesc.setVisibility(View.VISIBLE);
            mControlDesc.setText(Html.fromHtml("剩余时间:" + excuteTime(diff)));
            startTickcount(diff, mControlDesc, null, false);
        } else {
            mControlDesc.setVisibility(View.GONE);
        }

        // The last-row test hides the line and split when the index is at or past the final
        // position. With 4 items, index 3 hides them and index 1 shows them; -1, meaning no item
        // is flagged current, also shows them.
        if (progress.size() - 1 <= index && index > -1) {
            leftLine.setVisibility(View.GONE);
            oneMainStepLayout.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.GONE);
        } else {
            leftLine.setVisibility(View.VISIBLE);
            oneMainStepLayout.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.VISIBLE);
        }

        oneMainStepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnMainStepClick();
            }
        });

        mStepLine.addView(oneMainStepLayout);
    }

    /**
     * Same grey stub as the status version, but the caller adds it only for a non-null item, and
     * the name comes from getName rather than statedesc.
     */
    @SuppressLint("InflateParams")
    private void addNextStepView(List<OrderProgressFromTaskInfoFromTaskInfoJava> progress,
                                 OrderProgressFromTaskInfoFromTaskInfoJava nextProgress) {
        // 创建下节点小布局的布局, 细节文字和图标可以具体排列
        View oneMainStepLayout = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_graborder_top_step, null);
        // 声明下个节点的左边状态图片
        ImageView ivMainStepImage = (ImageView) oneMainStepLayout.findViewById(R.id.detail_top_main_step_left_img);
        ivMainStepImage.setBackgroundResource(getBackgroundRes(progress, nextProgress, false));

        // 声明主流程节点左边状态图片下的带状区域
        FrameLayout leftLine = (FrameLayout) oneMainStepLayout.findViewById(R.id.detail_top_main_step_line);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ConvertUtils.dip2px(mContext, 19));
        lp.setMargins(ConvertUtils.dip2px(mContext, 15), 0, 0, 0);
        leftLine.setLayoutParams(lp);

        // 声明下流程节点灰色分割子布局内下流程状态描述
        TextView tvMainStepDiscrible = (TextView) oneMainStepLayout.findViewById(R.id.detail_top_main_step_state_desc);
        tvMainStepDiscrible.setText(nextProgress.getName());
        tvMainStepDiscrible.setTextColor(mContext.getResources().getColor(R.color.text_11));
        tvMainStepDiscrible.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // 声明下流程节点灰色分割子布局内下流程点击详情描述
        TextView tvSubStepDiscrible = (TextView) oneMainStepLayout.findViewById(R.id.detail_top_main_step_control_desc);
        tvSubStepDiscrible.setVisibility(View.GONE);

        oneMainStepLayout.findViewById(R.id.detail_top_main_step_right).setVisibility(View.INVISIBLE);
        oneMainStepLayout.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.GONE);
        mStepLine.addView(oneMainStepLayout);
    }

    /**
     * 获取步骤指示图标的位置
     *
     * @param items       步骤信息数组
     * @param item        指定详情节点所在步骤信息实体
     * @param isMainStep: 是否为主步骤
     * @return 返回步骤指示图标的资源ID
     */
    private int getBackgroundRes(List<OrderProgressFromTaskInfoFromTaskInfoJava> items,
                                 OrderProgressFromTaskInfoFromTaskInfoJava item, boolean isMainStep) {
        // The icon depends only on isMainStep: landian for main rows, lanbianbaidian for next-step
        // rows.
        int resId;
        if (isMainStep) {
            resId = R.drawable.landian;
        } else {
            resId = R.drawable.lanbianbaidian;
        }
        return resId;
    }

    // 开始倒计时 参数 剩余秒数 显示控件 描述模板 是否替换模板占位符
    private void startTickcount(long leftCount, TextView textView,
                                String text, final boolean isZhaoBiao) {
        // The duration is leftCount seconds converted to milliseconds, with 1000 ms ticks. onTick
        // truncates the remaining time to whole seconds, so 4500 ms shows as 4.
        timer = new CountDownTimer(leftCount * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // When isZhaoBiao is true, the "##@@" marker in the template is filled through
                // getTickCountString. When false, the template (null on that path) is ignored, and
                // the text shows "剩余时间:" (time left) plus excuteTime.
                if (isZhaoBiao) {
                    textView.setText(Html.fromHtml(text.replace(
                            "##@@", GrabOrderStaticStepData
                                    .getTickCountString(
                                            millisUntilFinished / 1000, true))));
                } else {
                    textView.setText(Html.fromHtml("剩余时间:" + excuteTime(millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the host is asked to refresh; mContext must be an
                // OrderDetailActivity or this cast throws ClassCastException.
                if (mContext != null) {
                    ((OrderDetailActivity)mContext).refresh();
                }
            }
        };
        timer.start();
    }

    // 停止倒计时
    public void stopTickcount() {
        // Does nothing when no timer has started. The reference is kept, so a repeated call
        // cancels the same timer again.
        if (timer != null) {
            timer.cancel();
        }
    }

    // 主流程节点被点击
    private void OnMainStepClick() {

        // The click is logged before the checks below, so taps that end with a toast or with no
        // navigation are still recorded.
        ZbjClickManager.getInstance().insertNormalLog(
                new ZbjClickElement("process", "交易流程"));

        if (mTaskInfoJava == null || mTaskInfoJava.getTask() == null) {
            ToastUtils.show(mContext, "数据错误，请刷新重试", Toast.LENGTH_LONG);
            return;
        }
        // 定向认领订单时不跳转
        if (mTaskInfoJava.getTask().getTplType() == 2
                && !mGrabOrderDetailStatusResponse.isAcceptOrder()) {
            return;
        }

        // Any exception while the URL is built, such as a null getMarkList when recmdType is 1,
        // reaches the catch below and shows the "数据错误" (data error) toast.
        try {
            String strParams = "";
            String strPaht = "";
            // Mode 13, or tplType 2 or 3, uses the deal-process pages keyed by tplType, where 2 is
            // checked before 3 and mode 13 with any other tplType gets deal-process.html. Modes 11
            // and 12 use hire.html, 16 the crowdsourcing page, 99 the transaction page, and any
            // other mode the tender page. Example: mode 16 with task 123 gives base +
            // "crowdsourcing-process.html?taskId=123".
            if (mTaskModeType == 13
                    || mTaskInfoJava.getTask().getTplType() == 2
                    || mTaskInfoJava.getTask().getTplType() == 3) {
                // Each privilege flag is the checkPrivilege result for the given code, appended as
                // text. isNewFeesOrder is true only when recmdType is 1 and the mark list holds
                // the boxed value 20.
                strParams = "?taskId=" + mTaskInfoJava.getTask().getTaskId() + "&workid="
                        + mTaskInfoJava.getTask().getWorkId() + "&mode="
                        + mTaskModeType + "&isOwnSendAgreement="
                        + mUserLoginc.checkPrivilege("dp1-dd1-zb1-005") + "&isOwnModifyAgreement="
                        + mUserLoginc.checkPrivilege("dp1-dd1-zb1-007") + "&isOwnSignAgreement="
                        + mUserLoginc.checkPrivilege("dp1-dd1-zb1-006")
                        + "&isAdditinoal=" + mUserLoginc.checkPrivilege("dp1-dd1-zb1-009")
                        + "&isSignAdd=" + mUserLoginc.checkPrivilege("dp1-dd1-zb1-010")
                        + "&isNewFeesOrder=" + (mTaskInfoJava.getTask().getRecmdType() == 1
                        && mTaskInfoJava.getTask().getMarkList().contains(Integer.valueOf(20)));
                if (mTaskInfoJava.getTask().getTplType() == 2) {
                    strPaht = "html/deal-process/orientation.html";
                } else if (mTaskInfoJava.getTask().getTplType() == 3) {
                    strPaht = "html/deal-process/nonDirectional.html";
                } else {
                    strPaht = "deal-process.html";
                }
            } else if (mTaskModeType == 12
                    || mTaskModeType == 11) {
                // Same privilege flags as the branch above plus isExplain, without isNewFeesOrder.
                strParams = "?taskId=" + mTaskInfoJava.getTask().getTaskId()
                        + "&workid=" + mTaskInfoJava.getTask().getWorkId() + "&mode="
                        + mTaskModeType
                        + "&isOwnSendAgreement="
                        + mUserLoginc.checkPrivilege("dp1-dd1-zb1-005") + "&isOwnModifyAgreement="
                        + mUserLoginc.checkPrivilege("dp1-dd1-zb1-007") + "&isOwnSignAgreement="
                        + mUserLoginc.checkPrivilege("dp1-dd1-zb1-006")
                        + "&isAdditinoal=" + mUserLoginc.checkPrivilege("dp1-dd1-zb1-009")
                        + "&isSignAdd=" + mUserLoginc.checkPrivilege("dp1-dd1-zb1-010")
                        + "&isExplain=" + mUserLoginc.checkPrivilege("dp1-dd1-zb1-015");
                strPaht = "html/deal-process/hire.html";
            } else if (mTaskModeType == 16) {//众包交易流程
                strParams = "?taskId=" + mTaskInfoJava.getTask().getTaskId();
                strPaht = "crowdsourcing-process.html";
            } else if (mTaskModeType == 99) {
                strParams = "?taskId=" + mTaskInfoJava.getTask().getTaskId();
                strPaht = "transaction-process.html";
            } else {//招标交易流程
                strParams = "?taskId=" + mTaskInfoJava.getTask().getTaskId();
                strPaht = "deal-process-tender.html";
            }
            // Same login-URL flow as commonWebLogin, but the bridge page receives more extras.
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
            progress.showLoading();

            String targetUrl = Config.JAVA_WEB_BASE_RUL + strPaht + strParams;

            CommonLoginWebRequest request = new CommonLoginWebRequest();
            request.setTargetUrl(targetUrl);

            new UserLogic(null).getCommonLoginWebUrl(request,
                    new ZBJCallback<CommonLoginWebResponse>() {

                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {
                            progress.dismisLoading();
                            if (zbjResponseData.getResultCode() == 0) {
                                CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData
                                        .getResponseInnerParams();
                                String finalUrl = response.getUrl();
                                Intent intent = new Intent(mContext,
                                        BridgeWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_have_url", true);
                                bundle.putString("url", finalUrl);

                                // The extras add a title ("交易流程", trade process), the buyer id,
                                // and the task id twice (as task_id and order_id). The HashMap is
                                // Serializable, so putSerializable accepts it as data_para.
                                bundle.putString("title", "交易流程");

                                bundle.putLong("buyer_id", mTaskInfoJava.getTask().getUserId());
                                bundle.putLong("task_id", mTaskInfoJava.getTask().getTaskId());
                                bundle.putLong("order_id", mTaskInfoJava.getTask().getTaskId());

                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("secondeCategoryId", mTaskInfoJava.getTask().getBasicCategory2Id());
                                map.put("taskId", mTaskInfoJava.getTask().getTaskId());
                                map.put("buyerId", mTaskInfoJava.getTask().getUserId());
                                map.put("mode", mTaskInfoJava.getTask().getMode());
                                bundle.putSerializable("data_para", map);

                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }
                    });
        } catch (Exception e) {
            ToastUtils.show(mContext, "数据错误", Toast.LENGTH_LONG);
        }
    }

    // 获取当前指示节点信息
    private OrderProgressFromTaskInfoFromTaskInfoJava getCurrentProgress(
            List<OrderProgressFromTaskInfoFromTaskInfoJava> items) {
        // The first item flagged current wins. With none flagged, the last item is used, and with
        // a null or empty list a fresh empty object is returned, so the caller never gets null.
        // Example: [a, b current, c current] gives b.
        boolean currentProgressGet = false;
        OrderProgressFromTaskInfoFromTaskInfoJava currentItem = new OrderProgressFromTaskInfoFromTaskInfoJava();
        if (items != null) {
            for (OrderProgressFromTaskInfoFromTaskInfoJava item : items) {
                if (item.isCurrent()) {
                    currentItem = item;
                    currentProgressGet = true;
                    break;
                }
            }
        }

        if (!currentProgressGet && items != null && items.size() > 0) {
            currentItem = items.get(items.size() - 1);
        }
        return currentItem;
    }

    private OrderProgressFromTaskInfoFromTaskInfoJava getNextProgress(
            List<OrderProgressFromTaskInfoFromTaskInfoJava> items) {
        // The iterator's next call after a match yields the item right after the first current
        // one. Example: [a, b current, c] gives c; [a, b current] gives null, as does a list with
        // no current item.
        OrderProgressFromTaskInfoFromTaskInfoJava nextItem = null;
        if (items != null) {
            Iterator<OrderProgressFromTaskInfoFromTaskInfoJava> it = items.iterator();
            while (it.hasNext()) {
                OrderProgressFromTaskInfoFromTaskInfoJava item = it.next();
                if (item.isCurrent()) {
                    if (it.hasNext()) {
                        nextItem = it.next();
                    }
                    break;
                }
            }
        }
        return nextItem;
    }

    /**
     * Gives the position of the first current item, or -1 for a null list or no flagged item. It
     * agrees with getCurrentProgress only when some item is flagged.
     */
    private int getCurrentProgressIndex(
            List<OrderProgressFromTaskInfoFromTaskInfoJava> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isCurrent()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Splits seconds into days, hours, minutes and seconds by division and remainder. Example:
     * 90061 gives 1 day (86400), the remainder 3661 gives 1 hour, and the remaining 61 gives 1
     * minute and 1 second.
     */
    private String excuteTime(Long diff) {
        long day = diff / (24 * 60 * 60);
        Long remain = diff % (24 * 60 * 60);
        long hour = remain / (60 * 60);
        remain = remain % (60 * 60);
        long minute = remain / 60;
        long second = remain % 60;

        // Days appear only when above zero, while hours, minutes and seconds always appear; each
        // number is wrapped in a font color tag that Html.fromHtml renders.
        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append("<font color=\"#ff6f20\">" + day + "</font>天");
        }
        sb.append("<font color=\"#ff6f20\">" + hour + "</font>小时");
        sb.append("<font color=\"#ff6f20\">" + minute + "</font>分");
        sb.append("<font color=\"#ff6f20\">" + second + "</font>秒");
        return sb.toString();
    }
}
