/*
 * Shared base for chat-extension plugins, typed by the payload T of the messages they send. A
 * subclass calls getGroupInfo, which asks the server through ImLogic for the group id of the
 * current UserCache user. On result code 0 it hands that id to the matching hasGetGroupInfo
 * overload, which is empty here and is overridden by subclasses. The override then calls
 * sendEvaluate with the same single object or list, which sends the messages through
 * ImSendMessage.
 */
package com.alvatia.imbundle.data;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.im_ui.ImConversationFragment;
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

    protected void getGroupInfo(final Fragment fragment, final RongExtension rongExtensionfinal, final List<AllMessageObj<T>> objList) {
        // The extension's context must be a BaseActivity, or this cast throws ClassCastException.
        ImLogic imLogic = new ImLogic((BaseActivity) (rongExtensionfinal.getContext()));
        GetUserGroupIdRequest request = new GetUserGroupIdRequest();
        // The logged-in user id must be numeric; otherwise Long.parseLong throws before any
        // request is made.
        request.setContactUserId(Long.parseLong(UserCache.getInstance().getUserId()));
        imLogic.getUserGroupId(request, new ZBJCallback<GetUserGroupIdResponse>() {
            @Override
            public void onComplete(ZBJResponseData<GetUserGroupIdResponse> zbjResponseData) {
                // A non-zero result code ends the chain with no message: no hook runs and nothing
                // is sent.
                if (zbjResponseData.getResultCode() == 0) {
                    hasGetGroupInfo(fragment, rongExtensionfinal, objList, zbjResponseData.getResponseInnerParams().getGroupId());
                }
            }
        });
    }

    protected void getGroupInfo(final Fragment fragment, final RongExtension rongExtensionfinal, final AllMessageObj<T> obj) {
        ImLogic imLogic = new ImLogic((BaseActivity) (rongExtensionfinal.getContext()));
        GetUserGroupIdRequest request = new GetUserGroupIdRequest();
        request.setContactUserId(Long.parseLong(UserCache.getInstance().getUserId()));
        imLogic.getUserGroupId(request, new ZBJCallback<GetUserGroupIdResponse>() {
            @Override
            public void onComplete(ZBJResponseData<GetUserGroupIdResponse> zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    hasGetGroupInfo(fragment, rongExtensionfinal, obj, zbjResponseData.getResponseInnerParams().getGroupId());
                }
            }
        });
    }

    /**
     * The default hooks are empty, so a subclass that doesn't override the overload it triggers
     * sends nothing.
     */
    protected void hasGetGroupInfo(Fragment fragment, RongExtension rongExtensionfinal, List<AllMessageObj<T>> objList, long groupId) {
    }

    protected void hasGetGroupInfo(Fragment fragment, RongExtension rongExtensionfinal, AllMessageObj<T> obj, long groupId) {
    }

    /**
     * Sends every item in objList to targetId with one shared callback that only logs, except that
     * each success also scrolls the conversation list to the bottom. For that reason fragment must
     * be an ImConversationFragment.
     */
    protected void sendEvaluate(final Fragment fragment, String targetId, String pushString, String pushData, List<AllMessageObj<T>> objList) {
        IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.i("====IM====", "onAttached=" + message.getExtra());
            }

            @Override
            public void onSuccess(Message message) {
                Log.i("====IM====", "onSuccess=" + message.getExtra());
                ((ImConversationFragment) fragment).setListViewScrollBottom();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.i("====IM====", "onError=" + message.getExtra());
            }
        };
        // Each item is a separate send, so a list of three gives three messages and up to three
        // scrolls.
        for (AllMessageObj<T> item : objList) {
            ImSendMessage.sendAllMessage(targetId, pushString, pushData, item, callback);
        }
    }

    /**
     * Single-object variant: its callback only logs and doesn't scroll the list.
     */
    protected void sendEvaluate(Fragment fragment, String targetId, String pushString, String pushData, AllMessageObj<T> obj) {
        IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMessageCallback() {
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
        ImSendMessage.sendAllMessage(targetId, pushString, pushData, obj, callback);
    }
}
