/*
 * Builds RongCloud Message lists from server history records through MessageUtils.buildMessageList
 * and buildMessageListNew and checks which records survive and how each one is shaped. The record
 * helper fills every other field with fixed values and leaves uid, type, direction, content and
 * extra to each case, so one five-record list covers all the rules at once. Kept records come out
 * in their input order, which is what the index-based assertions rely on.
 */
package com.lanvevio.bobowitkey.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvevio.bobowitkey.model.ImHistory;
import com.lanvevio.bobowitkey.model.ImHistoryNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UnknownMessage;
import io.rong.message.TextMessage;
import io.rong.servicekit.message_type.SystemMessage;

/**
 * Server chat history turned into RongCloud messages: records without a uid are skipped, direction
 * decides the target, zbj types keep their extra, unknown types stay as UnknownMessage and outgoing
 * sensitive notices are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageUtilsTest {

    /**
     * Fixed sender rong-buyer and receiver rong-seller let the assertions tell direction apart:
     * the target is the other party, rong-seller for a sent record and rong-buyer for a received
     * one.
     */
    private static ImHistory record(String uid, String objectName, int sendOrReceive, String content, String extra) {
        ImHistory history = new ImHistory();
        history.setMessageUID(uid);
        history.setObjectName(objectName);
        history.setSendOrReceive(sendOrReceive);
        history.setFromUserId("rong-buyer");
        history.setToUserId("rong-seller");
        history.setContent(content);
        history.setExtra(extra);
        history.setBrandName("Buyer");
        history.setFromUserFaceUrl("http://localhost/face.png");
        history.setTimestamp(1000L);
        return history;
    }

    @Test
    public void historyBecomesMessages() throws Exception {
        // Five records go in and three come out: the one with an empty uid and the outgoing
        // zbj:sensitiveNotice (direction 1) are dropped, leaving u1, u2 and u4 in that order.
        List<Message> messages = MessageUtils.buildMessageList(Arrays.asList(
                record("", "RC:TxtMsg", 1, "no uid", null),
                record("u1", "RC:TxtMsg", 1, "hello", null),
                record("u2", "zbj:system", 2, "{\"content\":\"order paid\"}", "{\"content\":\"order paid\"}"),
                record("u3", "zbj:sensitiveNotice", 1, "word", "{}"),
                record("u4", "app:custom", 2, "raw", null)), Conversation.ConversationType.PRIVATE);

        assertEquals(3, messages.size());
        Message sent = messages.get(0);
        // sendOrReceive 1 becomes SEND, so the target is the record's toUserId.
        assertEquals(Message.MessageDirection.SEND, sent.getMessageDirection());
        assertEquals("rong-seller", sent.getTargetId());
        assertEquals("hello", ((TextMessage) sent.getContent()).getContent());

        Message system = messages.get(1);
        // sendOrReceive 2 becomes RECEIVE, so the target is the record's fromUserId.
        assertEquals(Message.MessageDirection.RECEIVE, system.getMessageDirection());
        assertEquals("rong-buyer", system.getTargetId());
        // The zbj:system record keeps its extra string unchanged on the SystemMessage.
        assertEquals("{\"content\":\"order paid\"}", ((SystemMessage) system.getContent()).getExtra());

        // app:custom has no known type, yet it is kept as an UnknownMessage rather than dropped.
        assertTrue(messages.get(2).getContent() instanceof UnknownMessage);
    }

    @Test
    public void aRecordWithoutTypeIsSkippedAndTheRestAreBuilt() throws Exception {
        // This record has a uid and a direction but no objectName, so buildMessageListNew must
        // skip it and still build the next one.
        ImHistoryNew untyped = new ImHistoryNew();
        untyped.setMessageUID("n1");
        untyped.setSendOrReceive(2);
        ImHistoryNew text = new ImHistoryNew();
        text.setMessageUID("n2");
        text.setObjectName("RC:TxtMsg");
        text.setSendOrReceive(2);
        // The new record shape carries a numeric fromUserId and a separate fromRongId.
        text.setFromUserId(1024);
        text.setFromRongId("rong-buyer");
        text.setContent("hello");
        text.setFromUserFaceUrl("http://localhost/face.png");

        List<Message> messages = MessageUtils.buildMessageListNew(Arrays.asList(untyped, text),
                Conversation.ConversationType.PRIVATE);

        assertEquals(1, messages.size());
        assertEquals("hello", ((TextMessage) messages.get(0).getContent()).getContent());
    }
}
