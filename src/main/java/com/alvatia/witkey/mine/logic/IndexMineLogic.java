/*
 * Loads data for the personal index page: bench channel info and a code URL. Both calls send an
 * empty typed request and differ only in endpoint and response type.
 */
package com.alvatia.witkey.mine.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.mine.entity.CodeEntity;
import com.alvatia.witkey.mine.entity.SuperWorkUserInfoBenchChannelsEntity;

public class IndexMineLogic extends ZbjBaseController {

    /**
     * No request fields are set here, and the context must implement ZBJRequestHostPage.
     */
    public void getItem(Context context, ZBJCallback<SuperWorkUserInfoBenchChannelsEntity> callback) {
        ZBJRequestData requestData = new ZBJRequestData((ZBJRequestHostPage) context, new SuperWorkUserInfoBenchChannelsEntity.Request(), callback);
        doSampleJsonRequest(requestData, "bench/superworkUserInfoBenchChannels");
    }

    public void getCodeUrl(Context context, ZBJCallback<CodeEntity> callback) {
        ZBJRequestData requestData=new ZBJRequestData((ZBJRequestHostPage)context, new CodeEntity.Request(), callback);
        doSampleJsonRequest(requestData, "bench/getUserCodeJumpToIndex");
    }
}
