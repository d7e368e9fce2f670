package com.telnoren.platform.common.exception

/**
 * 异常分类
 */
object ErrorStatus {

    /**
     * 未知异常
     */
    const val UNKNOWN_ERROR = 1001

    /**
     * 服务器异常
     */
    const val SERVER_ERROR = 1002

    /**
     * 网络异常
     */
    const val NETWORK_ERROR = 1003

    /**
     * 本地逻辑异常
     */
    const val LCOAL_LOGIC_ERROR = 1004
}
