/*
 * Defines callbacks for an upload, where subclasses must handle success with host and path, an
 * HTTP failure, and exceptions, while the start and end hooks do nothing by default; parse turns a
 * JSON response into a ResultBean.
 */
package com.telnoren.android.cloud_storage

import com.alibaba.fastjson.JSONObject

abstract class UpCallback {
    abstract fun onSuccess(host: String, path: String)

    abstract fun onFail(httpCode: Int, error: String)

    abstract fun onException(e: Exception)

    open fun onStart() {

    }

    open fun onEnd() {

    }

    fun parse(args: String): ResultBean? {
        var resultBean: ResultBean? = null
        try {
            // fastjson fills the ResultBean fields whose names match the JSON keys.
            resultBean = JSONObject.parseObject(args, ResultBean::class.java)
        } catch (e: Exception) {
            // unparsable responses yield null
        }

        return resultBean
    }
}
