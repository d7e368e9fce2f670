/*
 * Keeps a shared cached conversation list in step with messages and reads string values out of
 * message content. refreshConversationListCache finds the conversation with findPosition. It then
 * either has ZBJImEvent build a new list item, inserted later by a callback, or updates the
 * existing item's content, unread count and timestamp and moves it. In both cases the list is
 * written back to ConversationListDataCache. getExtra and getContent read a named field by
 * reflection, and the ID getters parse getExtra's result as JSON and return one key each, or an
 * empty string when anything is missing or malformed.
 */
package com.alvatia.app.im.utils;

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

public class ImMsgUtils {

    /**
     * 更新数据
     *
     * @param message
     */
    public static void refreshConversationListCache(Message message) {
        String targetid = message.getTargetId();
        Conversation.ConversationType conversationType = message.getConversationType();
        // Ends up as the number of pinned (top) items, which is the index just after the pinned
        // block where a non-pinned conversation is placed.
        int true_position = 0;
        int position = findPosition(conversationType, targetid);

        if (ConversationListDataCache.getInstances().getListData().size() > 0) {
            // an item of type 3 at the top means the cached list is cleared
            if (((ZbjConversationListBean) ConversationListDataCache.getInstances().getListData().get(0)).getType() == 3) {
                ConversationListDataCache.getInstances().clear();
                // Looked up again because an index found before the clear no longer matches the
                // list.
                position = findPosition(conversationType, targetid);
            }
        }
        final List<ZbjConversationListBean> listData = ConversationListDataCache.getInstances().getListData();


        if (position == -1) {	// 本地没有该会话，需要重新构造
            // Counts pinned items over the whole list; items with null data or null top info count
            // as not pinned.
            for (int i = 0; i < listData.size(); i++) {
                ZbjConversationListData data = listData.get(i).getData();
                if (data != null && data.getDataTopInfo() != null && data.getDataTopInfo().isTop()) {
                    true_position++;
                }
            }
            // Copied into a final local so the anonymous listener can capture it.
            final int final_true_position = true_position;
            // The insert and cache write happen only when the listener fires, and the method
            // returns right away. Example: with pinned items at indexes 0 and 1, the new
            // conversation is inserted at index 2.
            ZBJImEvent.getInstance().buildNewConversationItem(message,new ZbjConversationNewItemBuildListener() {
                @Override
                public void onNewConversationItemBuild(ZbjConversationListBean zbjConversationListBean) {
                    listData.add(final_true_position, zbjConversationListBean);
                    ConversationListDataCache.getInstances().setListData(listData);
                }
            });
            return;
        }

        ZbjConversationListBean bean = listData.get(position);
        // A non-pinned conversation moves to the first slot below the pinned block. The count is
        // taken before removal, and because this item is not pinned, removing it does not change
        // that count. Example: with pinned items at 0 and 1 and this item at 5, it is removed and
        // reinserted at 2.
        if (bean.getData() == null || bean.getData().getDataTopInfo() == null || !bean.getData().getDataTopInfo().isTop()) {
            for (int i = 0; i < listData.size(); i++) {
                ZbjConversationListData data = listData.get(i).getData();
                if (data != null && data.getDataTopInfo() != null && data.getDataTopInfo().isTop()) {
                    true_position++;
                }
            }
            listData.remove(position);
            bean.getData().setConversationType(message.getConversationType());
            bean.getData().setDraft(null);
            bean.getData().setContent(ZBJImEvent.getInstance().getImMessageContent(message));
            // Every call adds one unread, whatever the message direction.
            bean.getData().setUnreadNumber(bean.getData().getUnreadNumber() + 1);

            // Only RECEIVE and SEND set a timestamp; any other direction keeps the old one.
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                bean.getData().setTimestamp(String.valueOf(message.getReceivedTime()));
            } else if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                bean.getData().setTimestamp(String.valueOf(message.getSentTime()));
            }

            listData.add(true_position, bean);
        } else {
            // A pinned conversation goes to index 0, ahead of the other pinned items, and its
            // timestamp is left as it was.
            listData.remove(position);
            bean.getData().setConversationType(message.getConversationType());
            bean.getData().setDraft(null);
            bean.getData().setContent(ZBJImEvent.getInstance().getImMessageContent(message));
            bean.getData().setUnreadNumber(bean.getData().getUnreadNumber() + 1);

            listData.add(0, bean);
        }

        ConversationListDataCache.getInstances().setListData(listData);
    }


    /**
     * Scans from the end of the list, so it returns the index of the last item with the same type
     * and target ID, or -1 when the list is empty or nothing matches. Example: with four items
     * matching at 1 and 3, it returns 3.
     */
    private static int findPosition(Conversation.ConversationType conversationType, String targetId) {
        List<ZbjConversationListBean> listData = ConversationListDataCache.getInstances().getListData();
        int count = listData.size();
        int position = -1;
        for (int i = count; i > 0; i--) {
            if (listData.get(i - 1).getData() != null && listData.get(i - 1).getData().getConversationType() == conversationType) {
                if (listData.get(i - 1).getData().getTargetId().equals(targetId)) {
                    position = i - 1;
                    break;
                }
            }
        }
        return position;
    }


    /**
     * Parses the extra string as JSON and returns its "sessionId" value. It returns an empty
     * string when extra is empty, the JSON is invalid or the key is absent.
     */
    public static String getSessionId(Message msg) {
        String result = "";
        MessageContent content = msg.getContent();
        String extra = getExtra(content);
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(extra);
                if (jsonObject.has("sessionId")) {
                    result = jsonObject.getString("sessionId");
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }



    /**
     * Looks only at fields declared on the runtime class itself, not inherited ones, and stops at
     * the first field named "extra". A failed read or cast is swallowed and leaves the result
     * empty. For ImageMessage and FileMessage, the value from their own getExtra replaces whatever
     * reflection found. Null content yields an empty string.
     */
    public static String getExtra(MessageContent content) {
        String result = "";
        if (content != null) {
            Class<? extends Object> cc = content.getClass();
            Field[] fields = cc.getDeclaredFields();

            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                f.setAccessible(true);
                try {
                    // The value is read before the name check, so every field up to "extra" is
                    // read.
                    Object obj = f.get(content);
                    if (f.getName().equals("extra")) {
                        result = (String) obj;
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }

        if (content != null && content instanceof ImageMessage) {
            result = ((ImageMessage) content).getExtra();
        }

        if (content != null && content instanceof FileMessage) {
            result = ((FileMessage) content).getExtra();
        }

        return result;
    }

    /**
     * Works the same way as getExtra for a field named "content", with no per-type overrides; null
     * content or no such field yields an empty string.
     */
    public static String getContent(MessageContent content) {
        String result = "";
        if (content != null) {
            Class<? extends Object> cc = content.getClass();
            Field[] fields = cc.getDeclaredFields();

            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                f.setAccessible(true);
                try {
                    Object obj = f.get(content);
                    if (f.getName().equals("content")) {
                        result = (String) obj;
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * Same JSON lookup as getSessionId, for the key "STID".
     */
    public static String getSeatId(Message msg) {
        String result = "";
        MessageContent content = msg.getContent();
        String extra = getExtra(content);
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(extra);
                if (jsonObject.has("STID")) {
                    result = jsonObject.getString("STID");
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }
    /**
     * Same JSON lookup as getSessionId, for the key "CSID".
     */
    public static String getCSID(Message msg) {
        String result = "";
        MessageContent content = msg.getContent();
        String extra = getExtra(content);
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(extra);
                if (jsonObject.has("CSID")) {
                    result = jsonObject.getString("CSID");
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }
    /**
     * Same JSON lookup as getSessionId, for the key "msgUid".
     */
    public static String getMsgUid(Message msg) {
        String result = "";
        MessageContent content = msg.getContent();
        String extra = getExtra(content);
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(extra);
                if (jsonObject.has("msgUid")) {
                    result = jsonObject.getString("msgUid");
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }
}
