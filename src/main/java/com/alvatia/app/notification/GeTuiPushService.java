package com.alvatia.app.notification;

import com.igexin.sdk.PushService;

/**
 * The app's Getui push connection service; its messages reach GeTuiIntentService.
 */
public class GeTuiPushService extends PushService {
}
