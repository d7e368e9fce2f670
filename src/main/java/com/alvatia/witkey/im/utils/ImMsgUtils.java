/*
 * Keeps the cached conversation list in step with a sent or received message, and reads single
 * fields from a message's JSON extra string. refreshConversationListCache locates the conversation
 * with findPosition. It then either builds a new list item through a listener or updates and moves
 * the existing one, writing the list back to ConversationListDataCache. The session id, seat id,
 * CS id and message uid getters all go through getExtra, which reads an extra field by reflection,
 * and return an empty string when the key is absent or the JSON cannot be parsed.
 */
package com.alvatia.witkey.im.utils;

import android.text.TextUtils;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ConversationListDataCache;
import com.alvatia.bundle.im.listener.ZbjConversationNewItemBuildListener;
import com.alvatia.bundle.im.model.ZbjConversationListBean;
import com.alvatia.bundle.im.model.ZbjConversationListData;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * im消息帮助类
 */
public class ImMsgUtils {

    /**
     * Pinned items are kept at the front: an updated pinned conversation moves to index 0, while
     * any other conversation goes right after the pinned block. For example, with two pinned items
     * and the conversation at position 5, it is removed and reinserted at index 2 with one more
     * unread and a fresh preview.
     */
    public static void refreshConversationListCache(Message message) {
        int index = 0;
        final String targetId = message.getTargetId();
        final Conversation.ConversationType conversationType = message.getConversationType();

        int position = findPosition(conversationType, targetId);

        // When the first cached entry has type 3 the cache is cleared and the position looked up
        // again, because the earlier index referred to the old contents.
        if (ConversationListDataCache.getInstances().getListData().size() > 0
                && ConversationListDataCache.getInstances().getListData().get(0).getType() == 3) {
            ConversationListDataCache.getInstances().clear();
            position = findPosition(conversationType, targetId);
        }

        final List<ZbjConversationListBean> arrayList = ConversationListDataCache.getInstances().getListData();
        if (position == -1) {
            // 新会话插在置顶会话之后
            for (int i = 0; i < arrayList.size(); i++) {
                ZbjConversationListData data = arrayList.get(i).getData();
                if (data != null && data.getDataTopInfo() != null && data.getDataTopInfo().isTop()) {
                    index++;
                }
            }
            final int finalIndex = index;
            // The item arrives through a callback, so the insertion happens when the listener
            // fires and works on the list reference captured above.
            ZBJImEvent.getInstance().buildNewConversationItem(message, new ZbjConversationNewItemBuildListener() {
                @Override
                public void onNewConversationItemBuild(ZbjConversationListBean zbjConversationListBean) {
                    arrayList.add(finalIndex, zbjConversationListBean);
                    ConversationListDataCache.getInstances().setListData(arrayList);
                }
            });
        } else {
            ZbjConversationListBean zbjConversationListBean = arrayList.get(position);

            // A pinned conversation jumps to the very top, ahead of the other pinned ones, and its
            // timestamp is left unchanged.
            if (zbjConversationListBean.getData() != null
                    && zbjConversationListBean.getData().getDataTopInfo() != null
                    && zbjConversationListBean.getData().getDataTopInfo().isTop()) {// 如果是置顶的
                zbjConversationListBean.getData().setConversationType(message.getConversationType());
                zbjConversationListBean.getData().setDraft(null);// 草稿置空
                zbjConversationListBean.getData().setContent(ZBJImEvent.getInstance().getImMessageContent(message));// 最新消息
                zbjConversationListBean.getData().setUnreadNumber(zbjConversationListBean.getData().getUnreadNumber() + 1);// 未读数
                arrayList.remove(position);
                arrayList.add(0, zbjConversationListBean);
            } else {

                // The count is taken before removal; the entry being moved is not pinned, so
                // removing it leaves the count valid as an insertion index.
                for (int i = 0; i < arrayList.size(); i++) {
                    ZbjConversationListData data = arrayList.get(i).getData();
                    if (data != null && data.getDataTopInfo() != null && data.getDataTopInfo().isTop()) {
                        index++;
                    }
                }

                arrayList.remove(position);
                zbjConversationListBean.getData().setConversationType(message.getConversationType());
                zbjConversationListBean.getData().setDraft(null);// 草稿置空
                zbjConversationListBean.getData().setContent(ZBJImEvent.getInstance().getImMessageContent(message));// 最新消息
                zbjConversationListBean.getData().setUnreadNumber(zbjConversationListBean.getData().getUnreadNumber() + 1);// 未读数
                // Received messages use the receive time and sent ones the send time; any other
                // direction keeps the previous timestamp.
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE)
                    zbjConversationListBean.getData().setTimestamp(String.valueOf(message.getReceivedTime()));
                else if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                    zbjConversationListBean.getData().setTimestamp(String.valueOf(message.getSentTime()));
                }

                arrayList.add(index, zbjConversationListBean);
            }

            ConversationListDataCache.getInstances().setListData(arrayList);
        }
    }

    /**
     * The scan runs from the end, so with duplicates the last matching entry wins. It returns -1
     * when nothing matches or the list is empty, and entries with null data are skipped.
     */
    private static int findPosition(Conversation.ConversationType conversationType, String targetId) {
        final List<ZbjConversationListBean> arrayList = ConversationListDataCache.getInstances().getListData();
        int position = -1;
        for (int i = arrayList.size(); i > 0; i--) {
            if (arrayList.get(i - 1).getData() != null
                    && arrayList.get(i - 1).getData().getConversationType() == conversationType
                    && arrayList.get(i - 1).getData().getTargetId().equals(targetId)) {
                position = i - 1;
                break;
            }
        }
        return position;
    }

    /**
     * 获取SessionId
     *
     * @param currentMessage
     * @return
     */
    public static String getSessionId(Message currentMessage) {
        // Returns the sessionId value from the extra JSON, e.g. extra {"sessionId":"a1"} gives a1;
        // a missing key, an empty extra or malformed JSON gives an empty string.
        MessageContent messageContent = currentMessage.getContent();
        String extra = ImMsgUtils.getExtra(messageContent);
        String sessionId = "";
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(extra);

                if (jsonObject.has("sessionId"))
                    sessionId = jsonObject.getString("sessionId");
            } catch (JSONException e) {

            }
        }
        return sessionId;
    }

    public static String getExtra(MessageContent messageContent) {
        String extra = "";
        if (messageContent != null) {
            Class cls = messageContent.getClass();
            // getDeclaredFields covers only fields declared on the runtime class itself, so an
            // extra field inherited from a superclass is not found by this loop.
            Field[] fields = cls.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                f.setAccessible(true);
                Object obj;
                try {
                    // A non-String value fails the cast, which is caught, and the loop moves on,
                    // leaving extra empty; a null field value makes extra null.
                    obj = f.get(messageContent);
                    if (f.getName().equals("extra")) {
                        extra = (String) obj;
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
        // For ImageMessage and FileMessage the value comes from their getExtra accessor, replacing
        // whatever the reflection loop found.
        if (messageContent != null && messageContent instanceof ImageMessage) {// 图片和文件消息直接取extra
            extra = ((ImageMessage) messageContent).getExtra();
        }
        if (messageContent != null && messageContent instanceof FileMessage) {
            extra = ((FileMessage) messageContent).getExtra();
        }
        return extra;
    }

    /**
     * Uses the same reflective lookup as getExtra, but for a field named content, and returns an
     * empty string when no such field is readable.
     */
    public static String getContent(MessageContent messageContent) {
        String content = "";
        if (messageContent != null) {
            Class cls = messageContent.getClass();
            Field[] fields = cls.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                f.setAccessible(true);
                Object obj;
                try {
                    obj = f.get(messageContent);
                    if (f.getName().equals("content")) {
                        content = (String) obj;
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
        return content;
    }

    /**
     * Reads the STID key from the extra JSON, with the same empty-string fallbacks as
     * getSessionId.
     */
    public static String getSeatId(Message currentMessage) {
        MessageContent messageContent = currentMessage.getContent();
        String extra = ImMsgUtils.getExtra(messageContent);
        String seatId = "";
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(extra);

                if (jsonObject.has("STID"))
                    seatId = jsonObject.getString("STID");
            } catch (JSONException e) {

            }
        }
        return seatId;
    }


    /**
     * 获取客服id
     *
     * @param currentMessage
     * @return
     */
    public static String getCSID(Message currentMessage) {
        // Reads the CSID key the same way, returning an empty string on a missing key or
        // unparsable extra.
        MessageContent messageContent = currentMessage.getContent();
        String extra = ImMsgUtils.getExtra(messageContent);
        String seatId = "";
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(extra);

                if (jsonObject.has("CSID"))
                    seatId = jsonObject.getString("CSID");
            } catch (JSONException e) {

            }
        }
        return seatId;
    }

    /**
     * 获取消息uid
     *
     * @param currentMessage
     * @return
     */
    public static String getMsgUid(Message currentMessage) {
        // Reads msgUid the same way; callers can rely on a non-null result as long as getExtra
        // returned non-null.
        MessageContent messageContent = currentMessage.getContent();
        String extra = ImMsgUtils.getExtra(messageContent);
        String mesUid = "";
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(extra);
                if (jsonObject.has("msgUid")) {
                    mesUid = jsonObject.getString("msgUid");
                }
            } catch (JSONException e) {

            }
        }
        return mesUid;
    }
}
