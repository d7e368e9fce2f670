/*
 * Routes a parsed password-change response by its error code: zero calls onSuccess and anything
 * else calls onFailure. Both receive the whole ModifyResponse, so callers can read its fields in
 * either case.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.ModifyPasswordCallback
import com.telnoren.android.allspark.net.response.ModifyResponse

import io.reactivex.functions.Consumer

/**
 * 修改密码的结果
 */
class ModifyPasswordResultConsumer(private val modifyPasswordCallback: ModifyPasswordCallback) : Consumer<ModifyResponse> {
    override fun accept(it: ModifyResponse) {
        if (it.errCode == 0) {
            modifyPasswordCallback.onSuccess(it)
        } else {
            modifyPasswordCallback.onFailure(it.errCode, it)
        }
    }
}
