/*
 * Builds plaza network requests. Each method wraps a request body, the caller's callback and the
 * host page given at construction into one request data object, then hands it with a relative
 * endpoint path to the inherited JSON request helper. Calls that take no parameters send a fresh
 * empty base request, while joining a circle and listing dynamics pass the caller's request object
 * through unchanged.
 */
package com.alvatia.witkey.plaza.logic;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.plaza.entity.JoinCircleEntity;
import com.alvatia.witkey.plaza.entity.ListRakeDynamicEntity;
import com.alvatia.witkey.plaza.entity.TransCenterKeywordRes;
import com.alvatia.witkey.plaza.model.GetSettledSelectCardResponse;

public class PlazaLogic extends ZbjBaseController {

    /**
     * Host page shared by every request built here, set once in the constructor.
     */
    private ZBJRequestHostPage page;

    public PlazaLogic(ZBJRequestHostPage page) {
        this.page = page;
    }

    /**
     * 设置推商的新手任务
     *
     * @param callback
     */
    public void setTPOpenShopTaskStudy(ZBJCallback<ZbjBaseResponse> callback) {
        ZBJRequestData requestData = new ZBJRequestData(page, new ZbjBaseRequest(), callback);
        this.doSampleJsonRequest(requestData, "newbietask/setTPOpenShopTaskStudy");
    }


    /**
     * 获取用户未入驻的超级选择卡信息
     */
    public void getSettledSelectCard(ZBJCallback<GetSettledSelectCardResponse> callback) {
        ZBJRequestData requestData = new ZBJRequestData(page, new ZbjBaseRequest(), callback);
        this.doSampleJsonRequest(requestData, "shop/superWorkerGetShopStatus");
    }

    /**
     * 加入圈子
     * @param circleJoin
     * @param callback
     */
    public void joinCircle(JoinCircleEntity.Request circleJoin, ZBJCallback<JoinCircleEntity> callback) {
        // The caller fills the join request; it is passed through as the body without checks.
        ZBJRequestData requestData = new ZBJRequestData(page, circleJoin, callback);
        this.doSampleJsonRequest(requestData, "wxdingpa/circle/joinCircle");
    }


    /**
     * 用户中心圈子列表
     * @param avatarGet
     * @param callback
     */
    public void listRakeDynamic(ListRakeDynamicEntity.Request avatarGet , ZBJCallback<ListRakeDynamicEntity> callback) {
        ZBJRequestData requestData = new ZBJRequestData(page, avatarGet, callback);
        this.doSampleJsonRequest(requestData, "wxdingpa/square/listRakeDynamic");
    }

    /**
     * 圈子热门关键字
     * @param callback
     */
    public void getTransCenterKeyword(ZBJCallback<TransCenterKeywordRes>callback) {
        // Same empty-body pattern as the other parameterless calls; only the endpoint path
        // differs.
        ZBJRequestData requestData = new ZBJRequestData(page, new ZbjBaseRequest(), callback);
        this.doSampleJsonRequest(requestData, "wxdingpa/square/getHotKey");
    }
}
