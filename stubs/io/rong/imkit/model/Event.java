// Stand-in for RongCloud IMKit io.rong.imkit.model.Event: the IMKit events posted on RongContext's event bus.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class Event {
    /** Posted when a message arrives for the current user. */
    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }

    /** Posted when a conversation's unsent text is saved or cleared. */
    public static class DraftEvent {
        private final String content;
        private final Conversation.ConversationType conversationType;
        private final String targetId;

        public DraftEvent(String content, Conversation.ConversationType conversationType, String targetId) {
            this.content = content;
            this.conversationType = conversationType;
            this.targetId = targetId;
        }

        public String getContent() {
            return content;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
