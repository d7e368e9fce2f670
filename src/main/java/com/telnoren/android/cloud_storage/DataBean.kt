/*
 * Holds one upload parameter entry: token, object key and domain.
 */
package com.telnoren.android.cloud_storage

data class DataBean(
        var token: String? = null,
        var key: String? = null,
        var domainName: String? = null
)
