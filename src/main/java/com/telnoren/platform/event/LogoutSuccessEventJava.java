package com.telnoren.platform.event;

/**
 * 退出登录成功事件
 */

public class LogoutSuccessEventJava {
}
