// Stand-in for RongCloud IMLib io.rong.imlib.RongIMClient: an in-process client and message store; nothing calls a RongCloud server.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Connecting with a non-empty token signs in the user the token names (the token is the user id).
 * Every user's messages and conversations live in this process: a message sent to another user is
 * stored in that user's conversations too, and handed to the receive listener when that user
 * next connects (as offline messages are).
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** owner user id -> that user's stored messages, oldest first */
    private final Map<String, List<Message>> messages = new HashMap<>();
    /** owner user id -> "type:targetId" -> conversation */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** owner user id -> messages not yet handed to the receive listener */
    private final Map<String, List<Message>> undelivered = new HashMap<>();
    private int nextMessageId = 1;
    private String currentUserId;
    private boolean customerAdmin;
    private ConnectionStatusListener.ConnectionStatus connectionStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener connectionStatusListener;
    private OnReceiveMessageListener onReceiveMessageListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = INSTANCE;
        if (TextUtils.isEmpty(token)) {
            client.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return client;
        }
        final List<Message> pending;
        synchronized (client) {
            client.currentUserId = token;
            client.connectionStatus = ConnectionStatusListener.ConnectionStatus.CONNECTED;
            pending = client.undelivered.remove(token);
        }
        client.post(new Runnable() {
            @Override
            public void run() {
                if (client.connectionStatusListener != null) {
                    client.connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
                if (callback != null) {
                    callback.onSuccess(token);
                }
                if (pending != null) {
                    for (int i = 0; i < pending.size(); i++) {
                        client.deliver(pending.get(i), pending.size() - 1 - i);
                    }
                }
            }
        });
        return client;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.onReceiveMessageListener = listener;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connectionStatus;
    }

    public void setCustomerAdmin(boolean customerAdmin) {
        this.customerAdmin = customerAdmin;
    }

    /** Disconnects; the user id stays until logout. */
    public void disconnect() {
        synchronized (this) {
            if (connectionStatus == ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                return;
            }
            connectionStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (connectionStatusListener != null) {
                    connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                }
            }
        });
    }

    public void logout() {
        disconnect();
        synchronized (this) {
            currentUserId = null;
        }
    }

    /**
     * Stores the message as sent by the current user and passes it on to its target. Without a
     * connection it is stored as failed and the callback gets RC_NET_UNAVAILABLE.
     */
    public Message sendMessage(final Message message, String pushContent, String pushData,
                               final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored in this stub, whereas the SDK uses them for the
        // push notification an offline receiver gets.
        final boolean connected;
        synchronized (this) {
            connected = connectionStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED && currentUserId != null;
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
            if (message.getUId() == null) {
                message.setUId(java.util.UUID.randomUUID().toString());
            }
            if (currentUserId != null) {
                store(currentUserId, message, false);
            }
            // Group messages reach no other user in this stub, whereas the SDK delivers them to
            // every group member.
            if (connected && message.getConversationType() != Conversation.ConversationType.GROUP
                    && !TextUtils.isEmpty(message.getTargetId()) && !message.getTargetId().equals(currentUserId)) {
                Message copy = Message.obtain(currentUserId, message.getConversationType(), message.getContent());
                copy.setSenderUserId(currentUserId);
                copy.setMessageDirection(Message.MessageDirection.RECEIVE);
                copy.setSentStatus(Message.SentStatus.RECEIVED);
                copy.setReceivedStatus(new Message.ReceivedStatus(0));
                copy.setSentTime(message.getSentTime());
                copy.setReceivedTime(System.currentTimeMillis());
                copy.setUId(message.getUId());
                copy.setExtra(message.getExtra());
                store(message.getTargetId(), copy, true);
                List<Message> list = undelivered.get(message.getTargetId());
                if (list == null) {
                    list = new ArrayList<>();
                    undelivered.put(message.getTargetId(), list);
                }
                list.add(copy);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                    if (connected) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                    }
                }
            }
        });
        return message;
    }

    /** Stores a message locally only; a sender other than the current user makes it a received one. */
    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                 MessageContent content, long sentTime, final ResultCallback<Message> callback) {
        final Message message = Message.obtain(targetId, type, content);
        synchronized (this) {
            boolean sent = senderUserId != null && senderUserId.equals(currentUserId);
            message.setSenderUserId(senderUserId);
            message.setMessageDirection(sent ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
            message.setSentStatus(sent ? Message.SentStatus.SENT : Message.SentStatus.READ);
            message.setReceivedStatus(new Message.ReceivedStatus(1));
            message.setSentTime(sentTime);
            message.setReceivedTime(sentTime);
            if (currentUserId != null) {
                store(currentUserId, message, false);
            }
        }
        succeed(callback, message);
        return message;
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> list = messages.get(currentUserId);
            if (list != null) {
                for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message message = list.get(i);
                    if (message.getConversationType() == type && TextUtils.equals(message.getTargetId(), targetId)
                            && (oldestMessageId <= 0 || message.getMessageId() < oldestMessageId)) {
                        result.add(message);
                    }
                }
            }
        }
        succeed(callback, result);
    }

    /** The current user's conversations of the given types (all types when none given), top ones first, then the latest first. */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        Map<String, Conversation> map = conversations.get(currentUserId);
        if (map != null) {
            List<Conversation.ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
            for (Conversation conversation : map.values()) {
                if (wanted == null || wanted.contains(conversation.getConversationType())) {
                    result.add(conversation);
                }
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(Math.max(b.getSentTime(), b.getReceivedTime()), Math.max(a.getSentTime(), a.getReceivedTime()));
            }
        });
        return result;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        succeed(callback, getConversationList(types));
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation;
        synchronized (this) {
            conversation = conversation(currentUserId, type, targetId, false);
        }
        succeed(callback, conversation);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            Map<String, Conversation> map = conversations.get(currentUserId);
            removed = map != null && map.remove(key(type, targetId)) != null;
        }
        succeed(callback, removed);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            deleteWhere(type, targetId, null);
            Conversation conversation = conversation(currentUserId, type, targetId, false);
            if (conversation != null) {
                conversation.setLatestMessage(null);
                conversation.setLatestMessageId(0);
                conversation.setUnreadMessageCount(0);
            }
        }
        succeed(callback, true);
    }

    public void clearConversations(ResultCallback callback, Conversation.ConversationType... types) {
        synchronized (this) {
            Map<String, Conversation> map = conversations.get(currentUserId);
            if (map != null) {
                for (Iterator<Conversation> it = map.values().iterator(); it.hasNext(); ) {
                    Conversation conversation = it.next();
                    if (Arrays.asList(types).contains(conversation.getConversationType())) {
                        deleteWhere(conversation.getConversationType(), conversation.getTargetId(), null);
                        it.remove();
                    }
                }
            }
        }
        succeed(callback, true);
    }

    public synchronized boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversation(currentUserId, type, targetId, false);
        if (conversation == null) {
            return false;
        }
        conversation.setUnreadMessageCount(0);
        List<Message> list = messages.get(currentUserId);
        for (Message message : list) {
            if (message.getConversationType() == type && TextUtils.equals(message.getTargetId(), targetId)
                    && message.getReceivedStatus() != null) {
                message.getReceivedStatus().setRead();
            }
        }
        return true;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        succeed(callback, clearMessagesUnreadStatus(type, targetId));
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (this) {
            deleteWhere(null, null, messageIds);
        }
        succeed(callback, true);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            deleteWhere(type, targetId, null);
        }
        succeed(callback, true);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        boolean done;
        synchronized (this) {
            Conversation conversation = conversation(currentUserId, type, targetId, currentUserId != null);
            done = conversation != null;
            if (done) {
                conversation.setTop(isTop);
            }
        }
        succeed(callback, done);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        String draft;
        synchronized (this) {
            Conversation conversation = conversation(currentUserId, type, targetId, false);
            draft = conversation == null ? null : conversation.getDraft();
        }
        succeed(callback, draft);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        boolean saved;
        synchronized (this) {
            Conversation conversation = conversation(currentUserId, type, targetId, currentUserId != null && !TextUtils.isEmpty(content));
            saved = conversation != null;
            if (saved) {
                conversation.setDraft(content);
            }
        }
        succeed(callback, saved);
    }

    private void deliver(Message message, int left) {
        if (onReceiveMessageListener != null) {
            onReceiveMessageListener.onReceived(message, left);
        }
    }

    /** Stores the message for its owner (persisted types only) and updates the conversation. */
    private void store(String owner, Message message, boolean received) {
        MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? MessageTag.ISPERSISTED | MessageTag.ISCOUNTED : tag.flag();
        message.setMessageId(nextMessageId++);
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        List<Message> list = messages.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(owner, list);
        }
        list.add(message);
        Conversation conversation = conversation(owner, message.getConversationType(), message.getTargetId(), true);
        conversation.setLatestMessage(message.getContent());
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setObjectName(message.getObjectName());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentTime(message.getSentTime());
        conversation.setReceivedTime(message.getReceivedTime());
        if (received && (flag & MessageTag.ISCOUNTED) != 0) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    private void deleteWhere(Conversation.ConversationType type, String targetId, int[] ids) {
        List<Message> list = messages.get(currentUserId);
        if (list == null) {
            return;
        }
        for (Iterator<Message> it = list.iterator(); it.hasNext(); ) {
            Message message = it.next();
            boolean match;
            if (ids != null) {
                match = false;
                for (int id : ids) {
                    match |= message.getMessageId() == id;
                }
            } else {
                match = message.getConversationType() == type && TextUtils.equals(message.getTargetId(), targetId);
            }
            if (match) {
                it.remove();
            }
        }
    }

    private Conversation conversation(String owner, Conversation.ConversationType type, String targetId, boolean create) {
        if (owner == null) {
            return null;
        }
        Map<String, Conversation> map = conversations.get(owner);
        if (map == null) {
            if (!create) {
                return null;
            }
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        Conversation conversation = map.get(key(type, targetId));
        if (conversation == null && create) {
            conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
            map.put(key(type, targetId), conversation);
        }
        return conversation;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    /**
     * Every ResultCallback result in this stub goes to onSuccess, so ResultCallback.onError is
     * never called. The SDK reports failed operations through onError instead.
     */
    private <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    /** Callbacks run on the main thread, as the SDK's do. */
    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * This stub has only four codes; the SDK's ErrorCode enum has many more.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), DISCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3), TOKEN_INCORRECT(4), SERVER_INVALID(5);

            private final int code;

            ConnectionStatus(int code) {
                this.code = code;
            }

            public int getValue() {
                return code;
            }
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
