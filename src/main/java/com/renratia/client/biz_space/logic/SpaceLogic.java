package com.renratia.client.biz_space.logic;

import com.telnoren.platform.base.ZbjBaseController;
import com.renratia.client.biz_space.entity.UserBoardVO;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

/**
 * Binds every request from one instance to the page given at construction.
 */
public class SpaceLogic extends ZbjBaseController {

    private ZBJRequestHostPage page;

    public SpaceLogic(ZBJRequestHostPage page) {
        super();
        this.page = page;
    }

    /**
     * Sends to a literal path rather than a named constant.
     */
    public void getIndex(UserBoardVO.Request request, ZBJCallback<UserBoardVO> callback) {
        ZBJRequestData data = new ZBJRequestData(page, request, callback);
        doSampleJsonRequest(data, "zworkapi/myzwork/index");
    }

}
