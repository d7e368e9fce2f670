/*
 * Selects which of CloudStorage's two fixed resource hosts is used.
 */
package com.telnoren.android.cloud_storage

//服务器配置环境
enum class HostEnvironment {
    DEBUG, RELEASE
}
