/*
 * Wraps calls on the NewGrabOrderController singleton for one host page. Most methods take or
 * build a request, pair it with the page and the caller's callback, and hand it on. The two
 * qualification methods instead chain asynchronous requests. Each callback reads one typed result,
 * prepends a QualificationConditions entry to a list shared by the chain, and starts the next
 * request. A non-zero result code ends a chain and passes that raw response to the caller, while a
 * finished chain sends the caller a newly built success response holding the list.
 */
package com.alvatia.app.grab.logic;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle_switch_config.SwitchConfig;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.grab.GrabDirectOrderStatusRequest;
import com.alvatia.model.grab.GrabNoDirectOrderStatusRequest;
import com.alvatia.model.grab.GrabOrderDetailStatusRequest;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.model.grab.GrabOrderListRequest;
import com.alvatia.model.grab.GrabOrderListResponse;
import com.alvatia.model.grab.NewGrabOrderController;
import com.alvatia.model.order.TaskInfoFromTaskInfoJava;
import com.alvatia.model.qualification.QualificationConditions;
import com.alvatia.model.qualification.QualificationRequst;
import com.alvatia.model.qualification.QualificationResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderLogic {

    /**
     * Host page given to every ZBJRequestData built here; it is set once in the constructor and
     * never reassigned, so each instance serves a single page.
     */
    private ZBJRequestHostPage ui;

    public GrabOrderLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
    }

    /**
     * Passes the caller's request and callback straight through; no request fields are set or
     * checked here.
     */
    public void doGetGrabOrderList(GrabOrderListRequest request,
                                   ZBJCallback<GrabOrderListResponse> callBack) {
        NewGrabOrderController.getInstance().doGetGrabOrderList(
                new ZBJRequestData(
                        ui, request, callBack));
    }


    /**
     * Same pass-through as doGetGrabOrderList, but routed to the controller's bid list call.
     */
    public void doGetGrabOrderListForBid(GrabOrderListRequest request,
                                         ZBJCallback<GrabOrderListResponse> callBack) {
        NewGrabOrderController.getInstance().doGetGrabOrderListForBid(
                new ZBJRequestData(
                        ui, request, callBack));
    }

    /**
     * Builds the request from the task id alone and always sends isCurrent as 1; the server
     * response goes directly to the given callback.
     */
    public void doGetGrabOrderDetailStatus(long taskId,
                                           ZBJCallback<GrabOrderDetailStatusResponse> callback, boolean continuityCheck) {

        GrabOrderDetailStatusRequest requst = new GrabOrderDetailStatusRequest();
        requst.setTaskId(taskId);
        requst.setIsCurrent(1);
        NewGrabOrderController.getInstance().doGetGrabOrderDetailStatus(
                new ZBJRequestData(
                        ui, requst, callback));
    }


    /**
     * Sets nothing but the task id on the direct-order request, and the reply reaches the callback
     * as a GrabOrderDetailStatusResponse.
     */
    public void doGetDirectOrderDetailStatus(long taskId,
                                             ZBJCallback<GrabOrderDetailStatusResponse> callback) {
        GrabDirectOrderStatusRequest requst = new GrabDirectOrderStatusRequest();
        requst.setTaskId(taskId);
        NewGrabOrderController.getInstance().doGetDirectOrderDetailStatus(
                new ZBJRequestData(
                        ui, requst, callback));
    }

    /**
     * Counterpart of doGetDirectOrderDetailStatus that differs only in the request class and the
     * controller call used.
     */
    public void doGetNoDirectOrderDetailStatus(long taskId,
                                               ZBJCallback<GrabOrderDetailStatusResponse> callback) {
        GrabNoDirectOrderStatusRequest requst = new GrabNoDirectOrderStatusRequest();
        requst.setTaskId(taskId);
        NewGrabOrderController.getInstance().doGetNoDirectOrderDetailStatus(
                new ZBJRequestData(
                        ui, requst, callback));
    }


    /**
     * 查询商家信用分，组装成资格条件返回
     */

    public void checkBigaoCondition(TaskInfoFromTaskInfoJava taskInfo, int taskType, ZBJCallback<QualificationResponse> callback) {

        // taskInfo is dereferenced before any request is made, so it must be non-null; the task
        // id, type and the three basic category ids are sent.
        QualificationRequst requst = new QualificationRequst();
        requst.setTaskId(taskInfo.getTaskId());
        requst.setTaskType(taskType);
        requst.setCategory1Id(taskInfo.getBasicCategory1Id());
        requst.setCategory2Id(taskInfo.getBasicCategory2Id());
        requst.setCategoryId(taskInfo.getBasicCategory3Id());
        // Starts empty and only ever gains the reputation condition, so a successful reply from
        // this method always carries a one-element list.
        final List<QualificationConditions> list = new ArrayList<>();
        // 先查询商家信用分 判断
        NewGrabOrderController.getInstance().doGetReputationSubStatus(
                new ZBJRequestData(
                        ui,
                        requst,
                        new ZBJCallback<ZhaoBiaoReputationRes>() {
                            // Runs when the reputation request completes; both outcomes report to
                            // the caller from here, and no further request follows.
                            @Override
                            public void onComplete(ZBJResponseData responseData) {
                                // On a non-zero result code the response is passed on to the
                                // caller as it is.
                                if (responseData.getResultCode() == 0) {
                                    // The cast assumes the controller parsed the inner params as
                                    // ZhaoBiaoReputationRes, matching this callback's type
                                    // argument.
                                    ZhaoBiaoReputationRes resReputation = (ZhaoBiaoReputationRes) responseData.getResponseInnerParams();
                                    QualificationConditions reputationCondition = new QualificationConditions();
                                    reputationCondition.setTitle("诚信度>80分");
                                    reputationCondition.setConditionCode(15);
                                    reputationCondition.setDescription("当前值：" + resReputation.getCreditPoints() + "分");
                                    // Only state 1 counts as met; any other value, e.g. 0 or 2,
                                    // gives an unmet condition with its button shown. creditPoints
                                    // appears only in the description and plays no part in the
                                    // decision.
                                    if (resReputation.getState() == 1) {
                                        //满足条件
                                        reputationCondition.setMeet(true);
                                        reputationCondition.setShowButton(false);
                                    } else {
                                        //不满足
                                        reputationCondition.setMeet(false);
                                        reputationCondition.setShowButton(true);
                                    }
                                    //信用资格审核
                                    list.add(0, reputationCondition);

                                    // Nests the list in three layers: QualificationResponse as the
                                    // data of a ZBJResponseBSData, which becomes the business data
                                    // of a ZBJResponseData. Both result codes are 0 with empty
                                    // messages, so the caller reads it like an ordinary server
                                    // success.
                                    ZBJResponseData resData = new ZBJResponseData();
                                    QualificationResponse response = new QualificationResponse();
                                    ZBJResponseBSData responseBSData = new ZBJResponseBSData();
                                    response.setConditions(list);
                                    responseBSData.setErrMsg("");
                                    responseBSData.setErrCode(0);
                                    responseBSData.setData(response);
                                    resData.setErrMsg("");
                                    resData.setResultCode(0);
                                    resData.setResponseBSData(responseBSData);

                                    // The server's own reputation response is not forwarded on
                                    // success; only this locally built one is.
                                    callback.onComplete(resData);
                                } else {
                                    callback.onComplete(responseData);
                                }
                            }
                        }));
    }

    /**
     * Sends only the task id and type, without category ids, and forwards the server's
     * QualificationResponse to the callback unchanged.
     */
    public void doGetSubStatus(long taskid, int type, ZBJCallback<QualificationResponse> callback,
                               boolean isShowSub) {
        QualificationRequst requst = new QualificationRequst();
        requst.setTaskId(taskid);
        requst.setTaskType(type);
        NewGrabOrderController.getInstance().doGetGrabOrderDetailSubStatus(
                new ZBJRequestData(
                        ui, requst, callback));
    }


    /**
     * 依次校验保证金、类目、信用分和开店条件
     */
    public void doGetZhaoBiaoSubStatus(final TaskInfoFromTaskInfoJava taskInfo, int taskType, ZBJCallback<QualificationResponse> callback,
                                       boolean isShowSub) {
        // With no callback nothing is requested at all, since every step of the chain ends by
        // reporting to it.
        if (callback == null) {
            return;
        }

        // This one request object is filled once and reused for every call in the chain, so all
        // steps query the same task, type and categories.
        QualificationRequst requst = new QualificationRequst();
        requst.setTaskId(taskInfo.getTaskId());
        requst.setTaskType(taskType);
        requst.setCategory1Id(taskInfo.getBasicCategory1Id());
        requst.setCategory2Id(taskInfo.getBasicCategory2Id());
        requst.setCategoryId(taskInfo.getBasicCategory3Id());
        // Shared by all callbacks of one call. Each step prepends, so the final order reverses the
        // checking order. E.g. with an unpaid bond the list grows [bond], then [category, bond],
        // then [credit, category, bond], then [shop, credit, category, bond].
        final List<QualificationConditions> list = new ArrayList<>();

        // 查询是否开店  判断
        ZBJCallback<ZhaoBiaoStatusShopRes> callbackShop = new ZBJCallback<ZhaoBiaoStatusShopRes>() {
            // Last step of the chain, reached only when the credit step finds no cached user or
            // isOpenShopInTianpeng returns false.
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // If any step in the chain gets a non-zero result code, no later step starts and
                // the caller gets that step's response.
                if (zbjResponseData.getResultCode() == 0) {
                    ZhaoBiaoStatusShopRes resShop = (ZhaoBiaoStatusShopRes) zbjResponseData.getResponseInnerParams();

                    QualificationConditions shopConditions = new QualificationConditions();
                    // Code 14 marks the shop condition in both this remote branch and the local
                    // branch built in the credit step.
                    shopConditions.setConditionCode(14);
                    shopConditions.setDescription("暂时无法参与投标");

                    // wasopen 1 is met; 2 gets the incomplete-conditions title; any other value,
                    // e.g. 0, gets the not-opened title. A met condition gets no title or button
                    // text here.
                    if (resShop.getWasopen() == 1) {
                        shopConditions.setMeet(true);
                        shopConditions.setShowButton(false);
                    } else {
                        shopConditions.setMeet(false);
                        shopConditions.setShowButton(true);

                        if (resShop.getWasopen() == 2) {
                            shopConditions.setTitle("您的开店条件尚未完善");
                            shopConditions.setBtnStr("立即完善");
                        } else {
                            shopConditions.setTitle("您还没有在猪八戒开店");
                            shopConditions.setBtnStr("立即开店");
                        }
                    }

                    list.add(0, shopConditions);
                    ZBJResponseData responseData = new ZBJResponseData();
                    QualificationResponse response = new QualificationResponse();
                    ZBJResponseBSData responseBSData = new ZBJResponseBSData();
                    response.setConditions(list);
                    responseBSData.setErrMsg("");
                    responseBSData.setErrCode(0);
                    responseBSData.setData(response);
                    responseData.setErrMsg("");
                    responseData.setResultCode(0);
                    responseData.setResponseBSData(responseBSData);

                    // This is one of the two places where the zhaobiao chain reports success to
                    // the caller; the other is the locally built shop result in the credit step.
                    callback.onComplete(responseData);
                } else {
                    callback.onComplete(zbjResponseData);
                }

            }
        };

        // Third step: adds the credit condition, then settles the shop condition either by a
        // remote request or from cached user data.
        ZBJCallback<ZhaoBiaoReputationRes> callback2 = new ZBJCallback<ZhaoBiaoReputationRes>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    ZhaoBiaoReputationRes resReputation = (ZhaoBiaoReputationRes) zbjResponseData.getResponseInnerParams();
                    QualificationConditions reputationCondition = new QualificationConditions();
                    reputationCondition.setTitle("诚信度>80分");
                    reputationCondition.setConditionCode(15);
                    reputationCondition.setDescription("当前值：" + resReputation.getCreditPoints() + "分");
                    if (resReputation.getState() == 1) {
                        //满足条件
                        reputationCondition.setMeet(true);
                        reputationCondition.setShowButton(false);
                    } else {
                        //不满足
                        reputationCondition.setMeet(false);
                        reputationCondition.setShowButton(true);
                    }
                    //信用资格审核
                    list.add(0, reputationCondition);

                    // 查询天蓬店铺是否开店
                    UserInfo info = UserCache.getInstance().getUser();
                    // A null cached user is handled like a user without a shop there, so the
                    // remote shop check runs. The return ends this callback, so no local result is
                    // sent alongside it.
                    if (info == null || !info.isOpenShopInTianpeng()) {
                        NewGrabOrderController.getInstance().doGetShopSubStatus(
                                new ZBJRequestData(
                                        ui, requst, callbackShop));
                        return;
                    } else {
                        // Local shop result: met only if the cached user isActivatedTianpeng. The
                        // caller then gets the list with no further request.
                        QualificationConditions shopConditions = new QualificationConditions();
                        shopConditions.setConditionCode(14);
                        shopConditions.setDescription("暂时无法参与投标");
                        if (info.isActivatedTianpeng()) {
                            // 已激活
                            shopConditions.setMeet(true);
                            shopConditions.setShowButton(false);
                        } else {
                            // 未激活
                            shopConditions.setMeet(false);
                            shopConditions.setShowButton(true);
                            shopConditions.setTitle("您的开店条件尚未完善");
                            shopConditions.setBtnStr("立即激活");
                        }
                        // Prepended after the credit condition so it heads the list, matching the
                        // order the remote shop branch produces.
                        list.add(0, shopConditions);
                        ZBJResponseData responseData = new ZBJResponseData();
                        QualificationResponse response = new QualificationResponse();
                        ZBJResponseBSData responseBSData = new ZBJResponseBSData();
                        response.setConditions(list);
                        responseBSData.setErrMsg("");
                        responseBSData.setErrCode(0);
                        responseBSData.setData(response);
                        responseData.setErrMsg("");
                        responseData.setResultCode(0);
                        responseData.setResponseBSData(responseBSData);

                        callback.onComplete(responseData);
                    }
                } else {
                    callback.onComplete(zbjResponseData);
                }
            }
        };

        // Second step, or the first when the bond check is off: always adds the category
        // condition, then starts the credit request.
        ZBJCallback<ZhaoBiaoCategoryRes> callback3 = new ZBJCallback<ZhaoBiaoCategoryRes>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    ZhaoBiaoCategoryRes resCategoey = (ZhaoBiaoCategoryRes) zbjResponseData.getResponseInnerParams();
                    // 加入类目资格审核
                    QualificationConditions categoryConditions = new QualificationConditions();
                    categoryConditions.setTitle("入驻该订单发布的类目");
                    categoryConditions.setConditionCode(16);
                    // The category names come from the taskInfo captured from the outer method,
                    // which is why that parameter is final; the request itself carries only the
                    // ids.
                    categoryConditions.setDescription("入驻" + taskInfo.getBasicCategory1Name()
                            + "-" + taskInfo.getBasicCategory2Name()
                            + "-" + taskInfo.getBasicCategory3Name() + "类目后才能参与投标");
                    // washave true means met and hides the button; false leaves it unmet with the
                    // button shown.
                    if (resCategoey.isWashave()) {
                        //满足条件
                        categoryConditions.setMeet(true);
                        categoryConditions.setShowButton(false);
                    } else {
                        //不满足
                        categoryConditions.setMeet(false);
                        categoryConditions.setShowButton(true);
                    }
                    list.add(0, categoryConditions);

                    // 查询商家信用分 判断
                    NewGrabOrderController.getInstance().doGetReputationSubStatus(
                            new ZBJRequestData(
                                    ui,
                                    requst,
                                    callback2));
                } else {
                    callback.onComplete(zbjResponseData);
                }
            }
        };

        // Stays null unless the switch config has loaded and reports isHasOpenBond; that null
        // check below decides where the chain starts.
        ZBJCallback<ZhaoBiaoHasBondBidRes> callback4 = null;
        if (SwitchConfig.getInstance().isLoadConfigSuccess() && SwitchConfig.getInstance().isHasOpenBond()) {
            callback4 = new ZBJCallback<ZhaoBiaoHasBondBidRes>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    if (zbjResponseData.getResultCode() == 0) {
                        ZhaoBiaoHasBondBidRes bondBidRes = (ZhaoBiaoHasBondBidRes) zbjResponseData.getResponseInnerParams();
                        // A condition is added only when the bond is unpaid; a paid bond leaves
                        // the list unchanged. Either way the chain goes on to the category step.
                        if (!bondBidRes.isResult()) {
                            //未缴纳 诚信保证金
                            QualificationConditions bondBidConditions = new QualificationConditions();
                            bondBidConditions.setTitle("缴纳足额诚信保证金");
                            bondBidConditions.setConditionCode(17);
                            bondBidConditions.setDescription("缴纳诚信保证金，将有助于您获得雇主信任，获取海量订单");
                            bondBidConditions.setMeet(false);
                            bondBidConditions.setShowButton(true);
                            list.add(0, bondBidConditions);
                        }

                        // 加入类目资格审核
                        NewGrabOrderController.getInstance().doGetCategorySubStatus(
                                new ZBJRequestData(
                                        ui,
                                        requst,
                                        callback3));
                    } else {
                        callback.onComplete(zbjResponseData);
                    }
                }
            };
        }
        // Starts the chain as bond, category, credit, then shop; with the switch off the bond step
        // is skipped. The method returns at once, and results arrive only through the callbacks.
        if (callback4 != null) {
            NewGrabOrderController.getInstance().doGetHasBondBid(
                    new ZBJRequestData(
                            ui,
                            requst,
                            callback4));
        } else {
            NewGrabOrderController.getInstance().doGetCategorySubStatus(
                    new ZBJRequestData(
                            ui,
                            requst,
                            callback3));
        }
    }


    /**
     * Credit result read by both reputation callbacks: state is compared with 1, and creditPoints
     * is only printed in the description.
     */
    public static class ZhaoBiaoReputationRes extends BaseResponse {
        private int creditPoints;// 当前信用分
        private int state;

        public int getCreditPoints() {
            return creditPoints;
        }

        public void setCreditPoints(int creditPoints) {
            this.creditPoints = creditPoints;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * Shop result: the shop step reads wasopen as 1, 2 or any other value.
     */
    public static class ZhaoBiaoStatusShopRes extends BaseResponse {
        private int wasopen;

        public int getWasopen() {
            return wasopen;
        }

        public void setWasopen(int wasopen) {
            this.wasopen = wasopen;
        }
    }

    /**
     * Category result: washave true makes the category condition met.
     */
    public static class ZhaoBiaoCategoryRes extends BaseResponse {
        private boolean washave;

        public boolean isWashave() {
            return washave;
        }

        public void setWashave(boolean washave) {
            this.washave = washave;
        }
    }

    /**
     * Bond result: result false adds the unpaid-bond condition, and true adds nothing to the list.
     */
    public static class ZhaoBiaoHasBondBidRes extends BaseResponse {
        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
