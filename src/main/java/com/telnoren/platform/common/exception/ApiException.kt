package com.telnoren.platform.common.exception

/**
 * ApiException.kt
 *
 * 服务器异常
 */
class ApiException(msg: String) : Exception(msg)
