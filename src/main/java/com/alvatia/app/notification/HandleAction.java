/*
 * Receives each non-empty push payload text that GeTuiIntentService forwards.
 */
package com.alvatia.app.notification;

/**
 * 消息处理
 */

public interface HandleAction {
    void doAction(String message);
}
