/*
 * Holds one shared Retrofit and hands out services from it. init swaps in the app's OkHttpClient
 * and drops the built Retrofit. create builds the Retrofit on first use and again whenever the url
 * differs, so new services always use the current client and url. Until init is called, a default
 * OkHttpClient is used.
 */
package com.telnoren.platform.net

import com.telnoren.platform.config.Config
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the app's Java gateway (Config.JAVA_API_URL), on the OkHttp client set up at start.
 */
object RetrofitManager {

    private var okHttpClient: OkHttpClient = OkHttpClient()

    private var retrofit: Retrofit? = null

    private var baseUrl: String? = null

    fun init(okHttpClient: OkHttpClient) {
        this.okHttpClient = okHttpClient
        // Cleared so that the next create rebuilds with the new client even when the url is
        // unchanged.
        retrofit = null
    }

    /**
     * The Retrofit is built again when Config.JAVA_API_URL has changed since the last call.
     */
    fun <T> create(service: Class<T>): T {
        val url = Config.JAVA_API_URL
        var current = retrofit
        if (current == null || url != baseUrl) {
            current = Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            retrofit = current
            baseUrl = url
        }
        return current!!.create(service)
    }
}
