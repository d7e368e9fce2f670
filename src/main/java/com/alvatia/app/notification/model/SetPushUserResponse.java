/*
 * Empty BaseResponse subtype, used as the callback type of both NotificationLogic calls.
 */
package com.alvatia.app.notification.model;

import com.alvatia.model.base.BaseResponse;

public class SetPushUserResponse extends BaseResponse {
}
