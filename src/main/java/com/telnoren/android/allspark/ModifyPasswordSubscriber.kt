/*
 * Sends the password-change request when an Observable built on it is subscribed. It posts the
 * session id, old and new passwords, verification code and device id through the shared OkHttp
 * client, then parses the reply with the callback's parse. That one response is emitted before the
 * stream completes. The call is enqueued, so emission happens later on an OkHttp callback thread,
 * and a network failure or a null parse result is emitted as an error.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.body.modifyPassword
import com.telnoren.android.allspark.net.callback.ModifyPasswordCallback
import com.telnoren.android.allspark.net.response.ModifyResponse

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * 修改密码
 */
class ModifyPasswordSubscriber(private val allspark: Allspark,
                               private val sessionId: String,
                               private val oldPassword: String,//旧的密码
                               private val newPassword: String,//新的密码
                               private val code: String,//验证码
                               private val modifyPasswordCallback: ModifyPasswordCallback) : ObservableOnSubscribe<ModifyResponse> {
    override fun subscribe(it: ObservableEmitter<ModifyResponse>) {
        // With no client set, no request is made and the emitter is never signalled.
        allspark._okHttpClient?.let { client ->
            val builder = Request.Builder().url("$host/openapi/modifypassword")
            builder.post(modifyPassword(sessionId, oldPassword, newPassword, code, deviceId))
            val call = client.newCall(builder.build())
            call?.enqueue(object : Callback {
                override fun onFailure(call: Call?, e: IOException?) {
                    // The IOException itself is propagated when present, so its message reaches
                    // the error consumer.
                    it.onError(e ?: Exception("response is null"))
                    it.onComplete()
                }

                override fun onResponse(call: Call?, response: Response?) {
                    val modifyPasswordResponse = modifyPasswordCallback.parse(response?.body()?.string())
                    if (modifyPasswordResponse != null) {
                        it.onNext(modifyPasswordResponse)
                    } else {
                        it.onError(Exception("response is null"))
                    }
                    it.onComplete()
                }
            })
        }
    }
}
