/*
 * Shared base for chat extension plugins that forward message objects of type T. A plugin calls
 * getGroupInfo, which asks the server for the current user's group id and, only on result code 0,
 * passes that id to the matching hasGetGroupInfo overload. A subclass can override that hook to
 * send messages, and sendEvaluate sends message objects to a target through ImSendMessage with a
 * callback that only logs. The single-object and list overloads mirror each other step for step.
 */
package com.alvatia.witkey.im.plugins;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.im_ui.send_message.ImSendMessage;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.witkey.im.module.im.GetUserGroupIdRequest;
import com.alvatia.model.im.GetUserGroupIdResponse;

import io.rong.imkit.RongExtension;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.servicekit.message_obj.AllMessageObj;

import java.util.List;

public class BasePlugin<T>{
    /**
     * 获取需要传入到服务层进行转发的数据对象
     */
    protected void getGroupInfo(Fragment fragment,RongExtension extension,List<AllMessageObj<T>> allMessageObjs){
        Context context = extension.getContext();
        // The extension's context is cast to ZBJRequestHostPage, so the hosting activity must
        // implement it or this throws ClassCastException.
        ImLogic imLogic = new ImLogic((ZBJRequestHostPage) context);
        GetUserGroupIdRequest request = new GetUserGroupIdRequest();
        // The contact id is the logged-in user's id from UserCache parsed as a long; a null or
        // non-numeric id makes parseLong throw before any request is sent.
        request.setContactUserId(Long.parseLong(UserCache.getInstance().getUserId()));
        imLogic.getUserGroupId(request, new ZBJCallback<GetUserGroupIdResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Any non-zero result code is dropped with no message, so the hook never runs and
                // nothing is sent.
                if(zbjResponseData.getResultCode()==0){
                    // The inner params are cast to GetUserGroupIdResponse, and its group id is
                    // passed on together with the unchanged fragment, extension and message
                    // objects.
                    hasGetGroupInfo(fragment,extension,allMessageObjs,
                            ((GetUserGroupIdResponse) zbjResponseData.getResponseInnerParams()).getGroupId());
                }
            }
        });
    }

    /**
     * 获取需要传入到服务层进行转发的数据对象
     */
    protected void getGroupInfo(Fragment fragment,RongExtension extension, AllMessageObj<T> allMessageObj){
        Context context = extension.getContext();
        ImLogic imLogic = new ImLogic((ZBJRequestHostPage) context);
        GetUserGroupIdRequest request = new GetUserGroupIdRequest();
        request.setContactUserId(Long.parseLong(UserCache.getInstance().getUserId()));
        imLogic.getUserGroupId(request, new ZBJCallback<GetUserGroupIdResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if(zbjResponseData.getResultCode()==0){
                    hasGetGroupInfo(fragment,extension,allMessageObj,
                            ((GetUserGroupIdResponse) zbjResponseData.getResponseInnerParams()).getGroupId());
                }
            }
        });

    }

    /**
     * 获取到群id后进行消息发送
     */
    protected void hasGetGroupInfo(Fragment fragment,RongExtension extension, List<AllMessageObj<T>> allMessageObjs,long groupId){

    }

    /**
     * 获取到群id后进行消息发送
     */
    protected void hasGetGroupInfo(Fragment fragment,RongExtension extension, AllMessageObj<T> allMessageObj,long groupId){

    }

    protected void sendEvaluate(Fragment currentFragment,String targetId,String pushString,String pushData,List<AllMessageObj<T>> allMessageObjs) {
        // The callback only logs each stage with the message's extra field; failures are neither
        // retried nor reported to the user.
        IRongCallback.ISendMessageCallback sendMessageCallback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.i("====IM====","onAttached="+message.getExtra());

            }

            @Override
            public void onSuccess(Message message) {
                Log.i("====IM====","onSuccess="+message.getExtra());

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.i("====IM====","onError="+message.getExtra());            }

        };

        // One shared callback serves every object; sends are issued in list order, one per object,
        // and an empty list sends nothing.
        for (AllMessageObj<T> allMessageObj : allMessageObjs){
            ImSendMessage.sendAllMessage(targetId,pushString,pushData,allMessageObj,sendMessageCallback);
        }
    }

    protected void sendEvaluate(Fragment currentFragment,String targetId,String pushString,String pushData,AllMessageObj<T> allMessageObjs) {
        IRongCallback.ISendMessageCallback sendMessageCallback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.i("====IM====","onAttached="+message.getExtra());

            }

            @Override
            public void onSuccess(Message message) {
                Log.i("====IM====","onSuccess="+message.getExtra());

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.i("====IM====","onError="+message.getExtra());            }

        };

        // Single-object form of the loop above, with one send that uses the logging callback.
        ImSendMessage.sendAllMessage(targetId,pushString,pushData,allMessageObjs,sendMessageCallback);

    }


}
