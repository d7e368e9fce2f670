package io.rong.servicekit.message_obj;

/**
 * @Description: 消息基类
 */
public class BaseMessageObj {
}
