/*
 * Sends form POST requests through a single HttpClient and reports their results to an
 * ICustomerServiceCallback. Two variants pass a cookie string and one passes none. Each method
 * forwards its arguments to the client. If the call throws an IOException or NullPointerException
 * synchronously, the method prints the stack trace and calls onError once. The constructor also
 * opens a private SharedPreferences store named "customer_cookie".
 */
package io.rong.servicekit.http;

import android.content.Context;
import android.content.SharedPreferences;

import io.rong.servicekit.ICustomerServiceCallback;

import java.io.IOException;

import okhttp3.RequestBody;

/**
 * 请求类
 */
public class HttpAction {
    public static final String TAG = "HttpAction";
    /**
     * One client is created in the constructor and shared by all three request methods.
     */
    private HttpClient httpClient;
    private SharedPreferences mSp;

    public HttpAction(Context context) {
        this.mSp = context.getSharedPreferences("customer_cookie", Context
                .MODE_PRIVATE);
        httpClient = new HttpClient();
    }

    public void getResponseStrWithCookie(String url, String cookie, RequestBody formBody,
                                         ICustomerServiceCallback
            requestCallBack) {
        try {
            httpClient.httpClientPostWithCookie(url, cookie, formBody,
                    requestCallBack);
        } catch (IOException e) {
            e.printStackTrace();
            requestCallBack.onError();
        } catch (NullPointerException e) {
            e.printStackTrace();
            requestCallBack.onError();
        }
    }

    public void getResponseStrWithCookieSessionId(String url, String cookie, RequestBody formBody,
                                                  ICustomerServiceCallback requestCallBack) {
        try {
            httpClient.httpClientPostWithCookieSessionId(url, cookie, formBody,
                    requestCallBack);
        } catch (IOException e) {
            e.printStackTrace();
            requestCallBack.onError();
        } catch (NullPointerException e) {
            e.printStackTrace();
            requestCallBack.onError();
        }
    }

    public void loginResponseHandle(String url, RequestBody formBody, ICustomerServiceCallback requestCallBack) {
        try {
            // Passes formBody with no cookie argument; failures are handled the same way as in the
            // cookie variants.
            httpClient.httpClientPost(url, formBody, requestCallBack);
        } catch (IOException e) {
            e.printStackTrace();
            requestCallBack.onError();
        } catch (NullPointerException e) {
            e.printStackTrace();
            requestCallBack.onError();
        }
    }


    /**
     * 客服请求地址
     */
    public static final String DOMAIN = "http://203.0.113.1:88";

}
