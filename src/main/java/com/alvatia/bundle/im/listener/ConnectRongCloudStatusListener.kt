/*
 * Receives the outcome of a RongCloud connection attempt; every callback has an empty default
 * body, so an implementer overrides only the outcomes it needs.
 */
package com.alvatia.bundle.im.listener

import io.rong.imlib.RongIMClient

/**
 * @description：连接融云状态监听
 */
interface ConnectRongCloudStatusListener {

    fun onSuccess(rongCloudId: String) {}

    fun onTokenIncorrect(info: String?) {}

    fun onError(errorCode: RongIMClient.ErrorCode?) {}

}
