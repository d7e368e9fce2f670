/*
 * Mutable holder for a parsed response: status, description and DataBean list.
 */
package com.telnoren.android.cloud_storage

data class ResultBean(var status: String? = null, var description: String? = null, var data: MutableList<DataBean>? = null)
