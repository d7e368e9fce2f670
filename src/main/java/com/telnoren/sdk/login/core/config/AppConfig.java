/*
 * Static settings shared by every request; BaseRequest copies appId when each request object is
 * built.
 */
package com.telnoren.sdk.login.core.config;

/**
 * 接入登录SDK的应用：appId 与会话过期时间由 LoginSDKCore.initAcountConfig 设入，appSecret 参与请求签名
 */
public class AppConfig {

    public static int appId;

    public static String appSecret = "";

    public static long expire = 86400;
}
