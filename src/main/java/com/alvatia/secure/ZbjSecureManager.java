/*
 * Encrypts request bodies and decrypts response bodies for OkHttp tasks and xUtils holders through
 * one shared singleton. Each encryptRequest replaces the body with Base64 text of the encrypted
 * plaintext taken from initRequestParams. Each decryptResponse stores a result code and the
 * plaintext on the task or holder. curKeyTime, written by SecureLogic, is copied onto each
 * encrypted OkHttp task.
 */
package com.alvatia.secure;

import com.alvatia.net.ZbjBaseRequestTask;
import com.alvatia.net.ZbjRequestHolder;
import com.alvatia.utils.Base64;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Request;

/**
 * 加密通信加解密管理类：请求体按 encryptType 加密（0 不加密，1 RSA 通道，2 AES 通道），响应体相应解密
 */
public class ZbjSecureManager {

    private static final String STREAM_FORMAT = "application/octet-stream";

    private static ZbjSecureManager instance;

    /**
     * Written by SecureLogic when a key request succeeds; starts at 0.
     */
    public long curKeyTime = 0;

    /** 设备标识，随加密请求放在 eid 头中 */
    private String eid = "";
    /** 平台 */
    private String platform = "";
    /** 密钥版本 */
    private String keyVersion = "";

    private ZbjSecureManager() {
    }

    public static synchronized ZbjSecureManager getInstance() {
        if (instance == null) {
            instance = new ZbjSecureManager();
        }
        return instance;
    }

    public void init(String eid, String platform, String keyVersion) {
        // A null eid becomes an empty string because it is sent as a header; platform and
        // keyVersion are stored as given.
        this.eid = eid == null ? "" : eid;
        this.platform = platform;
        this.keyVersion = keyVersion;
    }

    /**
     * OkHttp 请求加密：加密后的 Base64 文本替换 requestParams.jsonParams
     */
    public void encryptRequest(ZbjBaseRequestTask task, Request.Builder builder) {
        // Without encryption, or without the original parameters, the request goes out untouched
        // and kTimestamp is not updated.
        if (task.encryptType == ZbjBaseRequestTask.ENCRYPT_NO || task.initRequestParams == null) {
            return;
        }
        task.kTimestamp = curKeyTime;
        builder.header("Content-Type", STREAM_FORMAT);
        builder.header("eid", eid);
        builder.header("x-crypt", String.valueOf(task.encryptType));
        builder.header("x-platform", "" + platform);
        builder.header("x-key-version", "" + keyVersion);
        // The plaintext is always read from initRequestParams. requestParams can then be
        // overwritten with ciphertext while the plain body stays available to decryptParams.
        String json = task.initRequestParams.jsonParams == null ? "" : task.initRequestParams.jsonParams;
        task.requestParams.jsonParams = new String(Base64.encodeBytesToBytes(encrypt(task.encryptType, json.getBytes())));
    }

    /**
     * OkHttp 响应解密：结果写入 task.result，失败时 task.resultCode 为 5（RSA）或 6（AES）
     */
    public void decryptResponse(ZbjBaseRequestTask task, byte[] response) {
        Object[] ret = decrypt(task.encryptType, response);
        task.resultCode = (Integer) ret[0];
        task.result = (String) ret[1];
    }

    /**
     * 取明文请求体（日志用）
     */
    public String decryptParams(ZbjBaseRequestTask task) {
        return task.initRequestParams == null ? "" : "" + task.initRequestParams.jsonParams;
    }

    /**
     * xUtils 请求加密：请求体换为加密后的 Base64 文本
     */
    public void encryptRequest(ZbjRequestHolder holder) {
        // The xUtils path sends only the eid and x-crypt headers and sets no key time.
        if (holder.encryptType == ZbjRequestHolder.ENCRYPT_NO || holder.requestParams == null) {
            return;
        }
        holder.requestParams.setHeader("Content-Type", STREAM_FORMAT);
        holder.requestParams.setHeader("eid", eid);
        holder.requestParams.setHeader("x-crypt", String.valueOf(holder.encryptType));
        String body = bodyOf(holder.initRequestParams);
        // A body that cannot be read as text is encrypted as empty bytes.
        byte[] content = (body == null ? "" : body).getBytes();
        try {
            holder.requestParams.setBodyEntity(new StringEntity(new String(Base64.encodeBytesToBytes(encrypt(holder.encryptType, content)))));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * xUtils 响应解密：结果写入 holder.result
     */
    public void decryptResponse(ZbjRequestHolder holder, ResponseInfo<byte[]> res) {
        Object[] ret = decrypt(holder.encryptType, res.result);
        holder.resultCode = (Integer) ret[0];
        holder.result = (String) ret[1];
    }

    public String decryptParams(ZbjRequestHolder holder) {
        String body = holder.initRequestParams == null ? null : bodyOf(holder.initRequestParams);
        return body == null ? "" : body;
    }

    /** The request body as text, or null when there is none. */
    private static String bodyOf(RequestParams params) {
        HttpEntity entity = params.getEntity();
        if (entity == null) {
            return null;
        }
        try {
            // The entity is read as UTF-8; an IOException yields null instead of propagating.
            return EntityUtils.toString(entity, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 签名校验
     */
    public boolean verifySignature(String hkey, String strResponse) {
        // Both strings are turned into bytes with the platform default charset and passed to yzqm,
        // whose result is returned as is.
        return ZbjSecureUtils.getInstance().yzqm(strResponse.getBytes(), hkey.getBytes());
    }

    private byte[] encrypt(int encryptType, byte[] content) {
        // Only ENCRYPT_RSA uses jmqqrsa; every other type uses jmqq. The xUtils path is checked
        // against the same ZbjBaseRequestTask constant.
        return encryptType == ZbjBaseRequestTask.ENCRYPT_RSA
                ? ZbjSecureUtils.getInstance().jmqqrsa(content)
                : ZbjSecureUtils.getInstance().jmqq(content);
    }

    /**
     * @return [0] 0 成功，5 RSA 通道解密失败，6 AES 通道解密失败；[1] 明文
     */
    private Object[] decrypt(int encryptType, byte[] response) {
        // A null body counts as success with null text, so callers see code 0 and a null result.
        if (response == null) {
            return new Object[]{0, null};
        }
        if (encryptType == ZbjBaseRequestTask.ENCRYPT_NO) {
            return new Object[]{0, new String(response)};
        }
        String body = null;
        // Any failure in Base64 decoding or in jmxy is caught and treated like a null result. An
        // RSA-type task with an unreadable body gets {5, null}, and any other encrypted type gets
        // {6, null}.
        try {
            body = ZbjSecureUtils.getInstance().jmxy(Base64.decode(response));
        } catch (Exception e) {
        }
        if (body == null) {
            return new Object[]{encryptType == ZbjBaseRequestTask.ENCRYPT_RSA ? 5 : 6, null};
        }
        return new Object[]{0, body};
    }
}
