/*
 * Builds the request headers for an IM call, including a signed token. build lets the base class
 * build first. It then takes the URL and body from whichever HTTP-method annotation the concrete
 * request class carries. These are mixed with a time and salt from Salt into an MD5 digest, and
 * the token is added alongside device, cookie and session headers.
 */
package com.renratia.client.base.bean;

import android.util.Base64;

import com.tianpeng.client.tina.annotation.Delete;
import com.tianpeng.client.tina.annotation.Get;
import com.tianpeng.client.tina.annotation.Patch;
import com.tianpeng.client.tina.annotation.Post;
import com.tianpeng.client.tina.annotation.Put;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.tianpeng.client.tina.utils.UrlUtils;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.JSONUtils;
import com.renratia.client.base.utils.LogUtils;
import com.renratia.client.base.utils.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ZBJIMBaseRequest extends TinaBaseRequest {

    public static final String HEADER_REQUEST_TOKEN = "x-request-token";

    @Override
    public void build() {
        super.build();
        String url = null;
        String httpbody = null;
        // Annotations are checked in the order Post, Get, Put, Patch, Delete, and the first one
        // found wins; with none present, url and httpbody stay null and are concatenated into the
        // digest as the text null.
        Post post = this.getClass().getAnnotation(Post.class);
        if (post != null) {
            url = UrlUtils.generatePathWithoutParams(post.value(), this);
            httpbody = JSONHelper.objToJson(this);
        } else {
            Get get = this.getClass().getAnnotation(Get.class);
            if (get != null) {
                // Get and Delete put the object's fields into the query string, so the signed body
                // is the empty string; Post, Put and Patch keep the path bare and sign the object
                // serialized to JSON.
                url = UrlUtils.generatePathWithParams(get.value(), this);
                httpbody = "";
            } else {
                Put put = this.getClass().getAnnotation(Put.class);
                if (put != null) {
                    url = UrlUtils.generatePathWithoutParams(put.value(), this);
                    httpbody = JSONHelper.objToJson(this);
                } else {
                    Patch patch = this.getClass().getAnnotation(Patch.class);
                    if (patch != null) {
                        url = UrlUtils.generatePathWithoutParams(patch.value(), this);
                        httpbody = JSONHelper.objToJson(this);
                    } else {
                        Delete delete = this.getClass().getAnnotation(Delete.class);
                        if (delete != null) {
                            url = UrlUtils.generatePathWithParams(delete.value(), this);
                            httpbody = "";
                        }
                    }
                }
            }
        }
        // The time is read once, so the same value appears both in the token prefix and inside the
        // digest.
        long time = Salt.getInstance().getTime();

        // Signed token: "time,salt:md5(key + time + salt + url + body)"
        String token = null;
        try {
            token = Base64.encodeToString((time + "," + Salt.getInstance().getSalt() + ":" + MD5.md5("YOUR_REQUEST_SIGNING_KEY" + time
                    + Salt.getInstance().getSalt() + url + httpbody)).getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String sessionId = "";
        try {
            // The sessionId header carries the URL-decoded user key while the Cookie header sends
            // it undecoded; sessionId stays empty if decoding throws.
            sessionId = URLDecoder.decode(UserCache.getInstance().getUserkey(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        headers.put(HEADER_REQUEST_TOKEN, token);
        headers.put("x-device", "android");
        LogUtils.d(">>>>> url: " + url);
        // The device key is serialized to JSON and Base64-encoded without line breaks; this
        // getBytes uses the platform default charset, unlike the explicit UTF-8 used for the
        // token.
        headers.put("x-dk", Base64.encodeToString(JSONUtils.objToJson(DeviceKey.getInstance()).getBytes(),
                Base64.NO_WRAP));
        headers.put("Cookie", "userkey=" + UserCache.getInstance().getUserkey());
        headers.put("sessionId", sessionId);
    }
}
