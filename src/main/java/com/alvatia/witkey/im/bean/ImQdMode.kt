package com.alvatia.witkey.im.bean

/**
 *  IM授权模式
 *  @param isQdMode 0:授权模式
 *  @param qdAppId 签单appId
 */
class ImQdMode {
    var isQdMode: Int? = null
    var qdAppId: String? = null

    /**
     * True only when isQdMode is exactly 0; null gives false.
     */
    fun qdMode(): Boolean {
        return isQdMode == 0
    }
}
