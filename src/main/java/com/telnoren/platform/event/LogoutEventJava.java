package com.telnoren.platform.event;

/**
 * 退出登录事件
 */

public class LogoutEventJava {
}
