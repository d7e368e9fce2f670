/*
 * Chat screen built on the Rong ConversationFragment that loads non-group history page by page
 * from its own server through IMSdkTina, while group history still comes from the Rong client. The
 * server request takes one of two formats, chosen by ImUserCache.isNewCustomer().
 * getHistoryMessage stores the conversation type and target, copies them into the shared
 * ImTargetConversationCache and starts async lookups that later fill in group name, remark,
 * customer flag and avatar there. The page counter grows with each remote load. onDestroy uses
 * reflection on the superclass's fields before handing over to super.onDestroy().
 */
package com.lanvevio.bobowitkey.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevio.bobowitkey.base.utils.MessageUtils;
import com.lanvevio.bobowitkey.model.ImHistoryRequest;
import com.lanvevio.bobowitkey.model.ImHistoryRequestNew;
import com.lanvevio.bobowitkey.model.ImHistoryResponse;
import com.lanvevio.bobowitkey.model.ImHistoryResponseNew;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.temp.IMSdkTina;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.listener.ShopIsCustomerListener;
import com.alvatia.bundle.im.listener.ZbjGroupInfoListener;
import com.alvatia.bundle.im.listener.ZbjImUserNameFaceGetListener;
import com.alvatia.bundle.im.listener.ZbjUserInfoInGroupGetListener;
import com.alvatia.bundle.im.model.CheckIsCustomerResponse;
import com.alvatia.bundle.im.model.GetGroupMemberInfoResponse;
import com.alvatia.bundle.im.model.GetGroupsInfoResponse;
import com.alvatia.bundle.im.model.GetUserFaceResponse;
import com.alvatia.bundle.im.model.ZbjConversationListData;
import com.alvatia.bundle.im.utils.TimeUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.servicekit.listener.OnGetHistoryMessagesFinishedListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Description :
 * <p/>
 * 自定义聊天页面
 */

public class ZbjBaseConversationFragment extends ConversationFragment {

    /**
     * Set on each getHistoryMessage call and read by initConversationCache. It is a separate field
     * from the one of the same name declared in ConversationFragment, which onDestroy reads by
     * reflection.
     */
    public Conversation.ConversationType mConversationType;

    /**
     * Target id of the conversation: the group id for groups, and the toRongId of the new-format
     * server request otherwise.
     */
    public String mToUserId;

    public boolean endConversation = false;

    /**
     * Notified when a history load succeeds or fails, on every path except the group local load,
     * which notifies on success only when callback is non-null.
     */
    private OnGetHistoryMessagesFinishedListener listener;

    public void setListener(OnGetHistoryMessagesFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * Cut-off time for the old-format request, captured once per getHistoryMessage call so that
     * every later page uses the same cut-off.
     */
    private String endTime = "";
    /**
     * Starts at 1. A local load sends it unchanged and each remote load pre-increments it, so the
     * first remote load asks for page 2, the next for page 3. Nothing in this class resets it.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the customer-admin flag on the Rong client singleton before the superclass builds
        // its view.
        RongIMClient.getInstance().setCustomerAdmin(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Records the type and target and primes the cache before any history arrives. lastMessageId
     * and count are used only for groups, and loadMessageDirection is ignored.
     */
    @Override
    public void getHistoryMessage(final Conversation.ConversationType conversationType,
                                  final String targetId,
                                  final int lastMessageId,
                                  final int count,
                                  final LoadMessageDirection loadMessageDirection,
                                  final IHistoryDataResultCallback<List<Message>> callback) {
        mConversationType = conversationType;
        mToUserId = targetId;

        initConversationCache();

        endTime = TimeUtils.getCurrentDate();
        if (conversationType != Conversation.ConversationType.GROUP) {
            getHistoryWithoutGroup(false, conversationType, callback);
        } else {
            RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, lastMessageId, count, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    if (callback != null) {
                        List<Message> data = new ArrayList<Message>();
                        for (int i = 0; i < messages.size(); i++) {
                            // Drops zbj:groupUpdateNotice and zbj:groupRemarkNotice messages and
                            // keeps every other object name.
                            if ((!messages.get(i).getObjectName().equals("zbj:groupUpdateNotice") &&
                                    !messages.get(i).getObjectName().equals("zbj:groupRemarkNotice"))
                                    || (messages.get(i).getObjectName().equals("zbj:sensitiveNotice") && messages.get(i).getMessageDirection() == Message.MessageDirection.RECEIVE)) {
                                data.add(messages.get(i));
                            }
                        }
                        // Here the listener fires before callback.onResult, while the server paths
                        // call back first.
                        if (listener != null) {
                            listener.onGetHistoryMessagesFinishedLisenter();
                        }
                        callback.onResult(data);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    if (listener != null) {
                        listener.onGetHistoryMessagesFinishedLisenter();
                    }
                    if (callback != null) {
                        // A failed group load hands the callback a null list rather than calling
                        // onError.
                        callback.onResult((List<Message>) null);
                    }
                }
            });
        }

    }

    /**
     * Non-group conversations ignore dateTime and count and load the next server page, because
     * isRemote=true pre-increments page. Groups use the superclass behaviour.
     */
    @Override
    public void getRemoteHistoryMessages(final Conversation.ConversationType conversationType,
                                         final String targetId,
                                         final long dateTime,
                                         final int count,
                                         final IHistoryDataResultCallback<List<Message>> callback) {
        if (conversationType != Conversation.ConversationType.GROUP) {
            getHistoryWithoutGroup(true, conversationType, callback);
        } else {
            super.getRemoteHistoryMessages(conversationType, targetId, dateTime, count, callback);
        }

    }

    /**
     * Shared by the first load (isRemote=false) and by later remote loads (isRemote=true). The
     * only difference is whether page is advanced before it is sent.
     */
    private void getHistoryWithoutGroup(boolean isRemote,
                                        final Conversation.ConversationType conversationType,
                                        final IHistoryDataResultCallback<List<Message>> callback) {

        if (ImUserCache.getInstances().isNewCustomer()) {
            ImHistoryRequestNew request = new ImHistoryRequestNew();
            request.msgType = 1;
            request.fromRongId = ImUserCache.getInstances().getCustomerRongId();
            request.toRongId = mToUserId;
            request.currentRongId = ImUserCache.getInstances().getRongCloudId();
            // Example: the first getHistoryMessage sends page 1, and the next two remote loads
            // send 2 and then 3.
            request.nowPage = isRemote ? ++page : page;

            // Unlike the old format, this takes a fresh time on every request instead of the
            // endTime field.
            request.endTime = TimeUtils.getCurrentDate();

            if (ImTargetConversationCache.getInstances().getSelect_ZbjConversationData() != null) {
                ZbjConversationListData beanBase = ImTargetConversationCache.getInstances().getSelect_ZbjConversationData();
                // Only a selected conversation with resType 3 adds its target group id. Otherwise
                // zbjEmployeeKefuGroup is left unset.
                if (beanBase.getResType() == 3) {
                    request.zbjEmployeeKefuGroup = beanBase.getTargetGroupId();
                }
            }

            // Runs after every field is filled in and before the request is sent.
            request.assembleToken();
            IMSdkTina.build().call(request).callBack(new TinaSingleCallBack<ImHistoryResponseNew>() {
                @Override
                public void onSuccess(ImHistoryResponseNew imHistoryResponse) {
                    List<Message> messageList = new ArrayList<>();
                    // A null or empty response still produces an empty list, not an error, so the
                    // caller can tell "no more history" apart from a failure.
                    if (imHistoryResponse != null
                            && imHistoryResponse.getData() != null
                            && imHistoryResponse.getData().getDataList() != null
                            && imHistoryResponse.getData().getDataList().size() > 0) {
                        try {
                            messageList = MessageUtils.buildMessageListNew(imHistoryResponse.getData().getDataList(), conversationType);
                        } catch (JSONException e) {
                            // If parsing fails, messageList keeps the empty list created above,
                            // and the callback receives that.
                            e.printStackTrace();
                        }
                        callback.onResult(messageList);
                    } else {
                        callback.onResult(messageList);
                    }

                    if (listener != null) {
                        listener.onGetHistoryMessagesFinishedLisenter();
                    }
                }

                @Override
                public void onFail(TinaException e) {
                    if (listener != null) {
                        listener.onGetHistoryMessagesFinishedLisenter();
                    }
                    // A network failure goes to callback.onError(), unlike the group path, which
                    // passes null.
                    callback.onError();
                }
            }).request();


        } else {
            ImHistoryRequest request = new ImHistoryRequest();
            // Source 1001 selects relation type 4 and any other source selects 2. The same source
            // check decides in initConversationCache whether to query the shop-customer status.
            if (ZBJImEvent.getInstance().getSource() == 1001) {
                request.setRelationType(4);
            } else {
                request.setRelationType(2);
            }
            request.setEndTime(endTime);
            request.setNowPage(isRemote ? ++page : page);
            // The old format identifies the peer by the cached zbjId rather than by mToUserId.
            request.setSelectUid(ImTargetConversationCache.getInstances().getZbjId());

            request.assembleToken();
            IMSdkTina.build().call(request).callBack(new TinaSingleCallBack<ImHistoryResponse>() {
                @Override
                public void onSuccess(ImHistoryResponse imHistoryResponse) {
                    List<Message> messageList = new ArrayList<>();
                    if (imHistoryResponse != null
                            && imHistoryResponse.getData() != null
                            && imHistoryResponse.getData().getDataList() != null
                            && imHistoryResponse.getData().getDataList().size() > 0) {
                        try {
                            messageList = MessageUtils.buildMessageList(imHistoryResponse.getData().getDataList(), conversationType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onResult(messageList);
                    } else {
                        callback.onResult(messageList);
                    }

                    if (listener != null) {
                        listener.onGetHistoryMessagesFinishedLisenter();
                    }
                }

                @Override
                public void onFail(TinaException e) {
                    if (listener != null) {
                        listener.onGetHistoryMessagesFinishedLisenter();
                    }
                    callback.onError();
                }
            }).request();

        }


    }

    /**
     * Left empty without calling the superclass, so starting and stopping custom service does
     * nothing in this fragment.
     */
    @Override
    public void onStartCustomService(String title) {
    }

    @Override
    public void onStopCustomService(String title) {
    }

    public void setEndConversation(boolean endConversation) {
        this.endConversation = endConversation;
    }

    /**
     * Writes the type and target into the process-wide cache right away. Every other cache value
     * is written later from async listeners, and is left unchanged when the lookup returns null or
     * empty data.
     */
    private void initConversationCache() {
        ImTargetConversationCache.getInstances().setConversationType(mConversationType);
        ImTargetConversationCache.getInstances().setCurrentConversationTargetId(mToUserId);

        if (mConversationType == Conversation.ConversationType.GROUP) {
            ZBJImEvent.getInstance().getGroupCacheInfo(mToUserId, new ZbjGroupInfoListener() {
                @Override
                public void onGroupInfoGet(GetGroupsInfoResponse.DataBean data) {
                    if (data != null && !TextUtils.isEmpty(data.getGroupName())) {
                        ImTargetConversationCache.getInstances().setGroupName(data.getGroupName());
                    }
                }
            });

            // Queries the current user's own member info in this group.
            ZBJImEvent.getInstance().getUsersInfoInGroup(mToUserId, ImUserCache.getInstances().getRongCloudId(), new ZbjUserInfoInGroupGetListener() {
                @Override
                public void onUserInfoInGroupListener(GetGroupMemberInfoResponse.DataBean data) {
                    if (data != null) {
                        // A non-empty remark takes priority over the brand name. If both are
                        // empty, the previous remark stays in the cache.
                        if (!TextUtils.isEmpty(data.getRemark())) {
                            ImTargetConversationCache.getInstances().setGroupRemark(data.getRemark());
                        } else if (!TextUtils.isEmpty(data.getBrandName())) {
                            ImTargetConversationCache.getInstances().setGroupRemark(data.getBrandName());
                        }
                    }
                }
            });

        } else {
            // Only for source 1001: the customer flag is set true or false from hasCustomerRight,
            // and stays as it was when data is null.
            if (ZBJImEvent.getInstance().getSource() == 1001) {
                //查看是否是该店铺的客户，设置此次会话的客户身份

                ZBJImEvent.getInstance().checkShopIsCustomer(ImTargetConversationCache.getInstances().getZbjId(), new ShopIsCustomerListener() {
                    @Override
                    public void onGetShopIsCustomerInfo(CheckIsCustomerResponse.Data data) {
                        if (data != null) {
                            if (data.getHasCustomerRight()) {
                                ImTargetConversationCache.getInstances().setCustomer(true);
                            } else {
                                ImTargetConversationCache.getInstances().setCustomer(false);
                            }
                        }
                    }
                });

            }

            if (mConversationType != Conversation.ConversationType.GROUP) {
                // Loads the peer's avatar by the cached zbjId. An empty avatar leaves the cached
                // face image untouched.
                ZBJImEvent.getInstance().getImUserNameFace(ImTargetConversationCache.getInstances().getZbjId(), new ZbjImUserNameFaceGetListener() {
                    @Override
                    public void onImUserNameFaceGet(GetUserFaceResponse.Data data) {
                        if (data != null) {
                            if (!TextUtils.isEmpty(data.getUserAvatar())) {
                                ImTargetConversationCache.getInstances().setFaceImg(data.getUserAvatar());
                            }
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onDestroy() {
        // Any reflection exception is caught and printed, so super.onDestroy() always runs.
        try {
            fixConversationTypeNullBug();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

    }

    /**
     * Reads ConversationFragment's own mConversationType and mRongExtension fields. If either is
     * null, it sets that class's finishing field to true before the superclass's onDestroy runs.
     * NoSuchFieldException means a field name no longer exists in that class.
     */
    private void fixConversationTypeNullBug() throws NoSuchFieldException, IllegalAccessException {

        Class cls = getConversationFragmentClass(this.getClass());
        if (cls != null) {
            Field mConversationType = cls.getDeclaredField("mConversationType");
            Field mRongExtension = cls.getDeclaredField("mRongExtension");
            mConversationType.setAccessible(true);
            mRongExtension.setAccessible(true);
            Object conversationType = mConversationType.get(this);
            Object rongExtension = mRongExtension.get(this);

            if (conversationType == null || rongExtension == null) {
                Field finishing = cls.getDeclaredField("finishing");
                finishing.setAccessible(true);
                finishing.set(this, true);
            }
        }
    }

    /**
     * Walks up the superclass chain until it reaches the class whose direct parent is
     * ConversationFragment, then returns ConversationFragment.class itself. For this class that
     * happens on the first step. It returns null if the chain ends at Object without a match.
     */
    private Class getConversationFragmentClass(Class baseClass) {
        if (baseClass == null) {
            return null;
        } else if (baseClass.getSuperclass() == ConversationFragment.class) {
            return baseClass.getSuperclass();
        } else {
            return getConversationFragmentClass(baseClass.getSuperclass()); //递归查询父类
        }
    }


    /**
     * 把文字放进输入框（快捷回复），由用户确认后发送
     */
    public void setInput(String content) {
        // Before the view exists, or after it is destroyed, getView() is null and the call does
        // nothing. The text is set only if the rc_extension view really is a RongExtension.
        View extension = getView() == null ? null : getView().findViewById(io.rong.imkit.R.id.rc_extension);
        if (extension instanceof RongExtension) {
            ((RongExtension) extension).getInputEditText().setText(content);
        }
    }
}
