/*
 * Reads and changes notification settings. The new-message settings and the private-letter switch
 * each have a read call and a write call. Every method wraps a request with the context, cast to
 * ZBJRequestHostPage, and the callback, and posts it to its own endpoint.
 */
package com.alvatia.witkey.mine.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.mine.entity.GetNewMsgSetEntity;
import com.alvatia.witkey.mine.entity.GetPrivateLetterSwitchEntity;
import com.alvatia.witkey.mine.entity.ModNewMsgSetEntity;
import com.alvatia.witkey.mine.entity.SetPrivateLetterSwitchEntity;

public class NoticeLogic extends ZbjBaseController{
    public void getNoticeConfig(Context context, ZBJCallback<GetNewMsgSetEntity> callback){
        ZBJRequestData data = new ZBJRequestData((ZBJRequestHostPage)context,new GetNewMsgSetEntity.Request(),callback);
        doSampleJsonRequest(data,"letter/getNewMsgSet");
    }
    /**
     * The caller builds the full settings request. The reply is parsed as GetNewMsgSetEntity, the
     * same type the read returns.
     */
    public void update(Context context, ModNewMsgSetEntity.Request request, ZBJCallback<GetNewMsgSetEntity> callback) {
        ZBJRequestData data = new ZBJRequestData((ZBJRequestHostPage)context,request,callback);
        doSampleJsonRequest(data,"letter/modNewMsgSet");
    }

    /**
     * The switch is sent as an int: true becomes 1 and false becomes 0.
     */
    public void updatePrivate(Context context, boolean hasOpen, ZBJCallback<SetPrivateLetterSwitchEntity> callback) {
        SetPrivateLetterSwitchEntity.Request request = new SetPrivateLetterSwitchEntity.Request();
        request.setHasOpen(hasOpen?1:0);
        ZBJRequestData data = new ZBJRequestData((ZBJRequestHostPage)context,request,callback);
        doSampleJsonRequest(data,"letter/setPrivateLetterSwitch");
    }

    /**
     * Sends an empty typed request to read the current switch state.
     */
    public void getNoticePrivate(Context context, ZBJCallback<GetPrivateLetterSwitchEntity> callback) {
        ZBJRequestData data = new ZBJRequestData((ZBJRequestHostPage)context,new GetPrivateLetterSwitchEntity.Request(),callback);
        doSampleJsonRequest(data,"letter/getPrivateLetterSwitch");
    }
}
