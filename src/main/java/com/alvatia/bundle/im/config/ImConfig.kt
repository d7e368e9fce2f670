package com.alvatia.bundle.im.config

/**
 * 描述： IM 服务地址；setting(type) 按环境（4-线上，其他-测试）选定
 */
object ImConfig {

    @JvmStatic
    var type = 0

    @JvmStatic
    var API_DEBUG = false

    @JvmStatic
    var IM_MAPI_URL_PUB = "https://im-api.gigsite.example/"

    @JvmStatic
    var IM_MAPI_URL_TEST = "http://im-api.t6.gigsite-dev.example/"

    @JvmStatic
    var IM_MCS_URL = ""

    @JvmStatic
    var BUYER_API_URL = ""

    @JvmStatic
    fun setting(type: Int) {
        this.type = type
        if (type == 4) {
            API_DEBUG = false
            IM_MCS_URL = "https://mcs.gigsite.example/"
            BUYER_API_URL = "https://buyer-api.gigsite.example/"
        } else {
            API_DEBUG = true
            IM_MCS_URL = "http://mcs.t6.gigsite-dev.example/"
            BUYER_API_URL = "http://buyer-api.t6.gigsite-dev.example/"
        }
    }
}
