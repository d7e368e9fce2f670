/*
 * Uploads a file in two steps: a GET to the configured host for upload parameters, then a blocking
 * upload through the Qiniu UploadManager. Every outcome is turned into a Message for a Handler,
 * whose callback calls the stored UpCallback. The constructors read the global CloudStorageConfig,
 * so it must be filled in first. up calls onStart on the caller's thread, and the later callbacks
 * run on the looper the Handler was bound to.
 */
package com.telnoren.android.cloud_storage

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UploadManager

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class CloudStorage : Handler.Callback {

    private val _envDebug = "http://storage-test.example/resource"//测试环境
    private val _envRelease = "https://storage.example/resource"//线上环境

    private var host: String? = null
    private var domain: String? = null
    private var system: String? = null
    private var okHttpClient: OkHttpClient? = null
    /**
     * Handler without a Looper argument binds to the constructing thread's looper, so the object
     * must be created on a thread that has one, and the callbacks are delivered there.
     */
    private val handler = Handler(this)
    /**
     * Every up call overwrites this field, and handleMessage reports to whichever callback was
     * stored last.
     */
    private var upCallback: UpCallback? = null

    @JvmOverloads
    constructor() {
        init(CloudStorageConfig.host, CloudStorageConfig.domain, CloudStorageConfig.system, OkHttpClient())
    }

    @JvmOverloads
    constructor(okHttpClient: OkHttpClient) {
        // newBuilder().build() gives a separate client that shares the passed client's settings
        // and pool.
        this.init(CloudStorageConfig.host, CloudStorageConfig.domain,
                CloudStorageConfig.system, okHttpClient.newBuilder().build())
    }

    private fun init(host: HostEnvironment?, domain: String?, system: String?, okHttpClient: OkHttpClient) {
        // The host is checked first, so a missing host throws before domain or system are looked
        // at, and TextUtils.isEmpty rejects null and empty strings alike.
        when (host) {
            HostEnvironment.DEBUG -> {
                this.host = _envDebug
            }
            HostEnvironment.RELEASE -> {
                this.host = _envRelease
            }
            else -> {
                throw NullPointerException("Please invoke `CloudStorageConfig.host = HostEnvironment.DEBUG or HostEnvironment.RELEASE` to initialize")
            }
        }
        if (TextUtils.isEmpty(domain)) {
            throw IllegalArgumentException("Please invoke `CloudStorageConfig.domain = \"\"` to initialize")
        } else {
            this.domain = domain
        }
        if (TextUtils.isEmpty(system)) {
            throw IllegalArgumentException("Please invoke `CloudStorageConfig.system = \"\"` to initialize")
        } else {
            this.system = system
        }
        this.okHttpClient = okHttpClient
    }

    //上传文件
    fun up(filePath: String, upCallback: UpCallback) {
        if (TextUtils.isEmpty(filePath)) {
            throw IllegalArgumentException("file path can not be null!")
        }
        val file = File(filePath)
        if (!file.exists()) {
            throw IllegalArgumentException("file could not found")
        }
        up(file, upCallback)
    }

    fun up(file: File, upCallback: UpCallback) {
        this.upCallback = upCallback
        upCallback.onStart()
        // Spaces are stripped from the file name before it goes into the query string, and no
        // other characters are escaped.
        val name = file.name.replace(" ", "")
        val request = Request.Builder().url(
                "${host}/getUploadParam?name=${name}&belongToDomain=${domain}&belongToSystem=${system}"
        ).build()
        // The request is enqueued, so up returns at once and the callbacks below run on an OkHttp
        // worker thread.
        okHttpClient?.newCall(request)?.enqueue(object : Callback {
            override fun onFailure(call: Call?, e: IOException?) {
                val messageFailure = Message()
                messageFailure.obj = e
                messageFailure.what = -1
                handler.sendMessage(messageFailure)
            }

            override fun onResponse(call: Call?, response: Response?) {
                if (response != null) {
                    // Only a 200 reads the body, a 404 or a null response maps to code -2, and any
                    // other status maps to -3 carrying the Response.
                    when (response.code()) {
                        200 -> {
                            val body = response.body()
                            val responseString = body?.string() ?: ""
                            // The body is parsed twice: here for status and data, and again by
                            // upCallback.parse for the typed result.
                            val jsonObject = JSONObject.parseObject(responseString)
                            when (jsonObject.getString("status")) {//正常返回时判断
                                "SUCCESS" -> {
                                    val messageSuccess = Message()
                                    // Only the first data entry is used, and an empty or missing
                                    // array maps to -2. messageSuccess, with what 0, is sent in
                                    // both cases, and handleMessage has no branch for 0.
                                    if (jsonObject.getJSONArray("data")?.isEmpty() == false) { //返回不为null
                                        val iUpResultBean = upCallback.parse(responseString)
                                        // realUp runs on this worker thread and blocks until the
                                        // upload ends, and null fields from parse become empty
                                        // strings.
                                        realUp(
                                                file,
                                                iUpResultBean?.data?.get(0)?.key
                                                        ?: "",
                                                iUpResultBean?.data?.get(0)?.token
                                                        ?: "",
                                                iUpResultBean?.data?.get(0)?.domainName
                                                        ?: ""
                                        )
                                    } else {
                                        handler.sendMessage(Message().apply { this.what = -2 })
                                    }
                                    handler.sendMessage(messageSuccess)
                                }
                                else -> {
                                    // Any status other than SUCCESS becomes -5, which is reported
                                    // as code 401 with the description.
                                    handler.sendMessage(Message().apply {
                                        this.what = -5
                                        obj = jsonObject.getString("description")
                                    })
                                }
                            }

                        }
                        404 -> {
                            handler.sendMessage(Message().apply { this.what = -2 })
                        }
                        else -> {
                            handler.sendMessage(Message().apply {
                                this.what = -3
                                obj = response
                            })
                        }
                    }
                } else {
                    handler.sendMessage(Message().apply { this.what = -2 })
                }
            }
        })
    }

    private fun realUp(file: File, key: String, token: String, host: String) {
        val uploadManager = UploadManager()
        // syncPut blocks until the upload ends and returns its ResponseInfo.
        val syncPut = uploadManager.syncPut(file, key, token, null)
        if (syncPut.isOK) {
            val message = Message()
            val bundle = Bundle()
            // The domain from the parameter request travels in the Bundle with the key, so
            // handleMessage can pass both to onSuccess.
            bundle.putString("domain", host)
            bundle.putString("key", key)
            message.data = bundle
            message.what = 200
            handler.sendMessage(message)
        } else {
            val message = Message()
            message.what = -4
            message.obj = syncPut
            handler.sendMessage(message)
        }
    }

    /**
     * Each handled code calls onEnd after onSuccess, onFail or onException, so onEnd comes last.
     * Returning false lets the Handler's own handleMessage run too.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            200 -> {
                val data = msg.data
                val requiredThingName: String = data.getString("domain")
                val thingName: String = data.getString("key")
                upCallback?.onSuccess(requiredThingName, thingName)
                upCallback?.onEnd()
            }
            -2 -> {
                // Code -2 covers a 404, a null response and an empty data array, and all three are
                // reported as 404.
                upCallback?.onFail(404, "response is null")
                upCallback?.onEnd()
            }
            -3 -> {
                val response = msg.obj as Response
                upCallback?.onFail(response.code(), response.message())
                upCallback?.onEnd()
            }
            -4 -> {
                val responseInfo = msg.obj as ResponseInfo
                upCallback?.onFail(responseInfo.statusCode, responseInfo.error)
                upCallback?.onEnd()
            }
            -5 -> {
                upCallback?.onFail(401, msg.obj.toString())
                upCallback?.onEnd()
            }
            -1 -> {
                val e = msg.obj as Exception
                upCallback?.onException(e ?: Exception("NULL"))
                upCallback?.onEnd()
            }
        }
        return false
    }
}
