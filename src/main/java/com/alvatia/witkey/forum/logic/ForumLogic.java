/*
 * Fetches the social group tabs with one request built from a fresh
 * GetSocialGroupsTabsEntity.Request, sent through the inherited doSampleJsonRequest.
 */
package com.alvatia.witkey.forum.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.forum.entity.GetSocialGroupsTabsEntity;

public class ForumLogic extends ZbjBaseController {

    public void getTabs(Context context, ZBJCallback<GetSocialGroupsTabsEntity> callback) {
        // The Context must also implement ZBJRequestHostPage, or the cast throws before any
        // request is made.
        ZBJRequestData requestData = new ZBJRequestData((ZBJRequestHostPage) context, new GetSocialGroupsTabsEntity.Request(), callback);
        doSampleJsonRequest(requestData, "wxdingpa/sys/getSocialGroupsTabs");
    }
}
