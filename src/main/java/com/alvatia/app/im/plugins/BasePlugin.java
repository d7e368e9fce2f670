/*
 * Shared helpers for chat extension plugins that send service messages carrying a payload of type
 * T. getGroupInfo asks the server for the current user's group id through ImLogic. On a zero
 * result code it passes the id to the matching hasGetGroupInfo hook, which is empty here and
 * overridden by subclasses such as PlaceOrderPlugin. A subclass builds its message in that hook
 * and calls sendEvaluate, which hands each message to ImSendMessage with a callback that only
 * logs. The single-object and list overloads mirror each other.
 */
package com.alvatia.app.im.plugins;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.im_ui.send_message.ImSendMessage;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.model.im.GetUserGroupIdRequest;
import com.alvatia.model.im.GetUserGroupIdResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import io.rong.imkit.RongExtension;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.servicekit.message_obj.AllMessageObj;

import java.util.List;

public class BasePlugin<T> {

    /**
     * 获取用户分组ID后回调hasGetGroupInfo
     */
    protected void getGroupInfo(final Fragment fragment, final RongExtension rongExtensionfinal, final List<AllMessageObj<T>> objList) {
        // The extension's context is cast to BaseActivity, so the plugin must be hosted in one or
        // this throws ClassCastException.
        ImLogic imLogic = new ImLogic((BaseActivity) rongExtensionfinal.getContext());
        GetUserGroupIdRequest request = new GetUserGroupIdRequest();
        // The cached user id is parsed with Long.parseLong, so a null or non-numeric id throws
        // NumberFormatException before any request is made.
        request.setContactUserId(Long.parseLong(UserCache.getInstance().getUserId()));
        imLogic.getUserGroupId(request, new ZBJCallback<GetUserGroupIdResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Only result code 0 reaches the hook, and other codes are dropped without notice.
                // The inner params are cast to GetUserGroupIdResponse to read the group id.
                if (zbjResponseData.getResultCode() == 0) {
                    hasGetGroupInfo(fragment, rongExtensionfinal,
                            objList, ((GetUserGroupIdResponse) zbjResponseData.getResponseInnerParams()).getGroupId());
                }
            }
        });
    }

    /**
     * Makes the same request as the list overload but delivers the id to the single-object
     * hasGetGroupInfo. A subclass must override the hook that matches the getGroupInfo overload it
     * calls.
     */
    protected void getGroupInfo(final Fragment fragment, final RongExtension rongExtensionfinal, final AllMessageObj<T> obj) {
        ImLogic imLogic = new ImLogic((BaseActivity) rongExtensionfinal.getContext());
        GetUserGroupIdRequest request = new GetUserGroupIdRequest();
        request.setContactUserId(Long.parseLong(UserCache.getInstance().getUserId()));
        imLogic.getUserGroupId(request, new ZBJCallback<GetUserGroupIdResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    hasGetGroupInfo(fragment, rongExtensionfinal,
                            obj, ((GetUserGroupIdResponse) zbjResponseData.getResponseInnerParams()).getGroupId());
                }
            }
        });
    }

    /**
     * Empty hook for the list path. If it is not overridden, the lookup completes and nothing is
     * sent.
     */
    protected void hasGetGroupInfo(Fragment fragment, RongExtension rongExtensionfinal,
                                   List<AllMessageObj<T>> objList, final long groupId) {

    }

    protected void hasGetGroupInfo(Fragment fragment, RongExtension rongExtensionfinal,
                                   AllMessageObj<T> obj, final long groupId) {

    }

    /**
     * 发送自定义消息
     * @param fragment
     * @param targetId
     * @param pushString
     * @param pushData
     * @param objList
     */
    protected void sendEvaluate(final Fragment fragment, String targetId, String pushString,
                                       String pushData, List<AllMessageObj<T>> objList) {
        // The callback only logs the message extra at each stage. Send errors are neither shown to
        // the user nor retried.
        IRongCallback.ISendMessageCallback iSendMessageCallback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.i("====IM====", "onAttached=" + message.getExtra());
            }

            @Override
            public void onSuccess(Message message) {
                Log.i("====IM====", "onSuccess=" + message.getExtra());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.i("====IM====", "onError=" + message.getExtra());
            }
        };
        // Each item is sent separately with the same target, push text and push data and one
        // shared callback. An empty list sends nothing.
        for (AllMessageObj<T> item : objList) {
            ImSendMessage.sendAllMessage(targetId, pushString, pushData, item, iSendMessageCallback);
        }
    }

    /**
     * Single-message variant of the list method above. Neither overload reads the fragment
     * parameter.
     */
    protected void sendEvaluate(final Fragment fragment, String targetId, String pushString,
                                String pushData, AllMessageObj<T> obj) {
        IRongCallback.ISendMessageCallback iSendMessageCallback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.i("====IM====", "onAttached=" + message.getExtra());
            }

            @Override
            public void onSuccess(Message message) {
                Log.i("====IM====", "onSuccess=" + message.getExtra());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.i("====IM====", "onError=" + message.getExtra());
            }
        };
        ImSendMessage.sendAllMessage(targetId, pushString, pushData, obj, iSendMessageCallback);
    }
}
