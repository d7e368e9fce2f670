// Stand-in for RongCloud IMKit io.rong.imkit.model.UIConversation: a conversation as a row of the conversation list.
package io.rong.imkit.model;

import android.text.SpannableString;
import android.text.Spannable;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String conversationSenderId;
    private String conversationTitle;
    private Spannable conversationContent;
    private long uiConversationTime;
    private int unReadMessageCount;
    private boolean isTop;

    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.conversationTargetId = conversation.getTargetId();
        ui.conversationSenderId = conversation.getSenderUserId();
        ui.conversationTitle = conversation.getConversationTitle();
        ui.conversationContent = conversation.getLatestMessage() == null ? new SpannableString("")
                : RongContext.summaryOf(conversation.getLatestMessage());
        ui.uiConversationTime = Math.max(conversation.getSentTime(), conversation.getReceivedTime());
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.isTop = conversation.isTop();
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getConversationSenderId() {
        return conversationSenderId;
    }

    public String getUIConversationTitle() {
        return conversationTitle;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public boolean isTop() {
        return isTop;
    }
}
