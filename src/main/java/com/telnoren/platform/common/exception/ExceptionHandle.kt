/*
 * Maps a request failure to one of a few user messages, unwrapping a SubscribeException first.
 */
package com.telnoren.platform.common.exception

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * 异常处理：把请求中的异常转成给用户看的提示
 */
class ExceptionHandle {
    companion object {
        /**
         * The message for the user: no network, unreadable answer, the server's own message
         * (ApiException), or a general failure.
         */
        fun handleExceptionMsg(e: Throwable): String {
            // Unwraps only one level; a SubscribeException with no cause is matched as itself and
            // gets the general message.
            val cause = if (e is SubscribeException && e.cause != null) e.cause!! else e
            // Cases are checked in order; an ApiException with no message gets the general text.
            return when (cause) {
                is SocketTimeoutException, is ConnectException, is UnknownHostException -> "网络连接异常"
                is org.json.JSONException, is com.alibaba.fastjson.JSONException, is ParseException -> "数据解析异常"
                is ApiException -> cause.message ?: "请求失败，请稍后重试"
                is IllegalArgumentException -> "参数错误"
                else -> "请求失败，请稍后重试"
            }
        }
    }
}
