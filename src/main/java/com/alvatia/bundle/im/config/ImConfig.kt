/*
 * Holds IM service base URLs as mutable statics that setting() overwrites. The MAPI URLs keep
 * their initial values except in the local case. The MCS and buyer URLs start empty and stay empty
 * until setting() runs, so it must be called before any of them are read.
 */
package com.alvatia.bundle.im.config

import com.telnoren.platform.config.Config

/**
 * 描述： IM 服务地址；setting(type) 按环境选定：本机环境（Config.type 为 TYPE_LOCAL）时都指向本机，否则 4-线上，其他-测试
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
        // The argument is stored even on the local branch, which ignores it, so type always
        // reflects what the caller passed.
        this.type = type
        if (Config.type == Config.TYPE_LOCAL) {
            // 本机环境：所有 IM 服务都在本机
            API_DEBUG = false
            IM_MAPI_URL_PUB = Config.LOCAL_HOST
            IM_MAPI_URL_TEST = Config.LOCAL_HOST
            IM_MCS_URL = Config.LOCAL_HOST
            BUYER_API_URL = Config.LOCAL_HOST
        } else if (type == 4) {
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
