// Stand-in for the Getui push SDK (com.igexin.sdk.message.GTNotificationMessage): a shown or clicked push notification.
package com.igexin.sdk.message;

/**
 * Carries no fields here, unlike Getui's class, which holds the notification's ids, title and
 * content.
 */
public class GTNotificationMessage {
}
