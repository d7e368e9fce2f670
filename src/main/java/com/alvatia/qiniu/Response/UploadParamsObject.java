/*
 * Serializable pair of upload key and token for one file; both start as null.
 */
package com.alvatia.qiniu.Response;

import java.io.Serializable;

/**
 * 一个文件的上传参数
 */
public class UploadParamsObject implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
