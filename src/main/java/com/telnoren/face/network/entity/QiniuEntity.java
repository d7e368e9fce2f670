/*
 * Holds the upload or download parameters a Qiniu request returns (key, token, prokey, storage and
 * dlUrl), plus status and des describing the result. Unlike the other entities it does not extend
 * BaseEntity, so success is read from status through isSuccess and not from resCode.
 */
package com.telnoren.face.network.entity;

/**
 * 七牛上传/下载参数接口返回的entity
 */
public class QiniuEntity {

    private String status;

    private String des;

    private String key;

    private String token;

    private String prokey;

    private String storage;

    private String dlUrl;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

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

    public String getProkey() {
        return prokey;
    }

    public void setProkey(String prokey) {
        this.prokey = prokey;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getDlUrl() {
        return dlUrl;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    /**
     * status 为 "1" 时请求成功，data 里才有参数
     */
    public boolean isSuccess() {
        // The constant goes first so a null status gives false instead of throwing; any other
        // value, such as "0", is also false.
        return "1".equals(status);
    }
}
