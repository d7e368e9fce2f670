/*
 * Sends the workspace home index, community phone and real-name info requests through the
 * inherited doSampleJsonRequest. The host page is fixed once at construction and shared by all
 * three calls, each of which wraps it with a request and a typed callback into one ZBJRequestData.
 */
package com.renratia.client.biz_space.logic;

import android.app.Activity;

import com.telnoren.platform.base.ZbjBaseController;
import com.renratia.client.biz_space.entity.UserBoardVO;
import com.renratia.client.biz_space.reservation.model.GetWorkShopPhoneRequest;
import com.renratia.client.biz_space.reservation.model.GetWorkShopPhoneResponse;
import com.renratia.client.biz_space.reservation.model.GetWorkShopRealInfoResponse;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class SpaceLogic extends ZbjBaseController {

    /**
     * Set only by the constructors and possibly null; every request built here carries it.
     */
    private ZBJRequestHostPage page;

    public SpaceLogic(ZBJRequestHostPage page) {
        super();
        this.page = page;
    }

    /**
     * For screens that are no ZBJRequestHostPage: their requests go without a host page.
     */
    public SpaceLogic(Activity activity) {
        // The instanceof test is also false for a null activity, so that case gives a null page
        // too instead of failing.
        this(activity instanceof ZBJRequestHostPage ? (ZBJRequestHostPage) activity : null);
    }

    /**
     * The caller builds the request, so any parameters for the index are set outside this class.
     */
    public void getIndex(UserBoardVO.Request request, ZBJCallback<UserBoardVO> callback) {
        ZBJRequestData data = new ZBJRequestData(page, request, callback);
        doSampleJsonRequest(data, "zworkapi/myzwork/index");
    }

    /**
     * 社区电话
     */
    public void getWorkShopPhone(GetWorkShopPhoneRequest request, ZBJCallback<GetWorkShopPhoneResponse> callback) {
        ZBJRequestData data = new ZBJRequestData(page, request, callback);
        doSampleJsonRequest(data, "zworkapi/workshop/getWorkShopPhone");
    }

    /**
     * 当前用户的实名信息
     */
    public void getWorkShopRealInfo(ZBJCallback<GetWorkShopRealInfoResponse> callback) {
        // Real-name info needs no input, so a new empty request is sent each time.
        ZBJRequestData data = new ZBJRequestData(page, new ZbjBaseRequest(), callback);
        doSampleJsonRequest(data, "zworkapi/myzwork/getRealInfo");
    }

}
