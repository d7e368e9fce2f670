package com.telnoren.platform.common.exception

/**
 * SubscribeException.kt
 *
 * 订阅源发生异常
 */
class SubscribeException(throwable: Throwable) : Exception(throwable)
