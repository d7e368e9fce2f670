/*
 * Server environments; initHost passes the chosen value to LoginTinaConfig.
 */
package com.telnoren.sdk.login.core;

/**
 * 登录服务环境：LoginTinaConfig 按它选服务地址
 */
public enum HostType {
    Public,
    Test,
    MainTest
}
