package com.renratia.client.base.event;

/**
 * 获得用户信息
 */
public class UserInfoGetEvent {
}
