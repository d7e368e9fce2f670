package com.telnoren.sdk.login.utils;

/**
 * 注册页所用的输入检查名字；检查即 InputCheckUtils 的
 */
public class InputValidator extends InputCheckUtils {
}
