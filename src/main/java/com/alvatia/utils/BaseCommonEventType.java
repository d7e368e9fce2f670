/*
 * Integer type codes held as interface constants, with zero marking the unknown type.
 */
package com.alvatia.utils;

/**
 * 定义通知消息类型
 *
 */
public interface BaseCommonEventType {

    int TYPE_UNKNOWN = 0;
    int TYPE_SECURE_KEY = 1;

}
