/*
 * Forwards the case list, case bind list and case submission requests to the shared
 * NewTaskController instance. Each method wraps the host page given at construction, the request
 * and the caller's callback in a new ZBJRequestData. This ties every call to the same page. The
 * methods return nothing, so results reach the caller only through the callback.
 */
package com.alvatia.app.order.logic;

import com.alvatia.model.order.GetUserCaseBindListRequest;
import com.alvatia.model.order.GetUserCaseBindListResponse;
import com.alvatia.model.order.GetUserCaseListRequest;
import com.alvatia.model.order.GetUserCaseListResponse;
import com.alvatia.model.order.NewTaskController;
import com.alvatia.model.order.SubmitCaseRequest;
import com.alvatia.model.order.SubmitCaseResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

/**
 * 案例相关
 */
public class CaseLogic {

    /**
     * Host page set once in the constructor and attached to every request this class sends.
     */
    private ZBJRequestHostPage ui;

    /**
     * 初始化
     *
     * @param ui 显示页面
     */
    public CaseLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
    }

    /**
     * 获取会员案例列表
     *
     * @param request
     * @param callback
     */
    public void getUserCaseList(GetUserCaseListRequest request, ZBJCallback<GetUserCaseListResponse> callback) {
        // Goes through the controller singleton, so this class keeps no controller state of its
        // own.
        NewTaskController.getInstance().getUserCaseList(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 提交案例
     *
     * @param request
     * @param callback
     */
    public void submitCase(SubmitCaseRequest request, ZBJCallback<SubmitCaseResponse> callback) {
        NewTaskController.getInstance().submitCase(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 获取会员案例bind列表
     *
     * @param request
     * @param callback
     */
    public void getUserCaseBindList(GetUserCaseBindListRequest request, ZBJCallback<GetUserCaseBindListResponse> callback) {
        NewTaskController.getInstance().getUserCaseBindList(new ZBJRequestData(ui, request, callback));
    }
}
