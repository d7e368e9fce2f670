/*
 * Conversation list built on the RongIM ConversationListFragment. When a group notification with
 * operation Kicked, Quit or Dismiss names the current user in its targetUserIds data, that group's
 * conversation is removed from the list. The adapter created by the superclass is kept so
 * getmAdapter can return it. getConversationList only delegates to the superclass.
 */
package io.rong.servicekit;

import android.content.Context;
import android.text.TextUtils;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.GroupNotificationMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话列表页面。
 */
public class CSConversationListFragment extends ConversationListFragment {

    private static final String TAG = "CSConversationListFragment";

    private CSConversationListBehaviorListener mListener = null;
    private ConversationListAdapter mAdapter;

    /**
     * 得到会话列表
     * @param conversationTypes 需要获取的会话的类型
     * @param callback 返回会话列表的回调
     */
    @Override
    public void getConversationList(Conversation.ConversationType[] conversationTypes, IHistoryDataResultCallback<List<Conversation>> callback) {
        super.getConversationList(conversationTypes, callback);
    }

    /**
     * 收到消息后的处理
     * 1. 群成员主动退出、被群主踢出或群解散时，从会话列表删除该群聊
     *
     * @param event 消息
     */
    @Override
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        // The superclass handles the event first; the group removal below runs after it.
        super.onEventMainThread(event);
        if (event.getMessage() != null) {
            if (event.getMessage().getContent() instanceof GroupNotificationMessage) {

                GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) event.getMessage().getContent();

                if (groupNotificationMessage != null) {
                    String operationStr = groupNotificationMessage.getOperation();
                    if (operationStr.equals("Kicked") || operationStr.equals("Quit") || operationStr.equals("Dismiss")) {
                        String targetUserIdsStr = null;
                        try {
                            // getData is parsed as JSON. A parse failure only prints the stack
                            // trace and leaves targetUserIdsStr null, so nothing is removed.
                            JSONObject jsonObject = new JSONObject(groupNotificationMessage.getData());
                            if (jsonObject.has("targetUserIds")) {
                                targetUserIdsStr = jsonObject.optString("targetUserIds");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The literal "null" is treated like an empty value, since org.json's
                        // optString returns it for a JSON null.
                        if (!TextUtils.isEmpty(targetUserIdsStr) && !targetUserIdsStr.equalsIgnoreCase("null")) {
                            // This is a plain substring test on the raw text. For targetUserIds
                            // ["u1","u2"], a current user u1 matches without parsing the array.
                            if (targetUserIdsStr.contains(RongIMClient.getInstance().getCurrentUserId())) {
                                // Removes the GROUP conversation whose id is the message's target
                                // id. The null callback means the outcome is not observed.
                                RongIMClient.getInstance().removeConversation(Conversation.ConversationType.GROUP, event.getMessage().getTargetId(), null);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // Keeps the superclass adapter so getmAdapter can return it. The field stays null until
        // this method has run.
        mAdapter = super.onResolveAdapter(context);
        return mAdapter;
    }

    public ConversationListAdapter getmAdapter() {
        return mAdapter;
    }


    public void setCSConversationListBehaviorListener(CSConversationListBehaviorListener listener) {
        mListener = listener;
    }

    public interface CSConversationListBehaviorListener {
        /**
         * 结束会话时的回调
         */
        void onEndConversation();
    }

}
