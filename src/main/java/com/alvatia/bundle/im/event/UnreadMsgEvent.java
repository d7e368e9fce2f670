/*
 * Carries an unread message count in a public int field.
 */
package com.alvatia.bundle.im.event;

public class UnreadMsgEvent {
    /**
     * Defaults to 0 until a sender assigns it.
     */
    public int unreadCount;
}
