/*
 * Performs the logout request when an Observable built on it is subscribed. It posts the user id,
 * session id and device id to the logout endpoint through the shared OkHttp client, then parses
 * the body with the logout callback. A parsed response is emitted once before completing. A
 * network failure or an unparseable body becomes an error instead. The call is enqueued, so these
 * signals arrive later on an OkHttp callback thread.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.body.logout
import com.telnoren.android.allspark.net.callback.LogoutCallback
import com.telnoren.android.allspark.net.response.LogoutResponse

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class LogoutSubscriber(private val allspark: Allspark,
                       private val isSubAccount: Boolean,//是否是子账号
                       private val userId: String,
                       private val sessionId: String,
                       private val logoutCallback: LogoutCallback) : ObservableOnSubscribe<LogoutResponse> {
    override fun subscribe(it: ObservableEmitter<LogoutResponse>) {
        // If the client has not been created, nothing is sent and the emitter is never signalled,
        // so the stream stays open.
        allspark._okHttpClient?.let { client ->
            val builder = Request.Builder()
            // Sub-accounts use a separate endpoint; the request body is the same either way.
            if (isSubAccount) {
                builder.url("$host/openapi/sublogout")
            } else {
                builder.url("$host/openapi/logout")
            }
            builder.post(logout(userId, sessionId, deviceId))
            val call = client.newCall(builder.build())
            call?.enqueue(object : Callback {
                override fun onFailure(call: Call?, e: IOException?) {
                    it.onError(Exception("response is null"))
                    it.onComplete()
                }

                override fun onResponse(call: Call?, response: Response?) {
                    val logoutResponse = logoutCallback.parse(response?.body()?.string())
                    if (logoutResponse != null) {
                        it.onNext(logoutResponse)
                    } else {
                        it.onError(Exception("response is null"))
                    }
                    it.onComplete()
                }
            })
        }
    }
}
