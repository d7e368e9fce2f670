/*
 * Mobile-number check response: BaseEntity plus one verKey string, null until set.
 */
package com.telnoren.face.network.entity;

/**
 * 手机号验证接口返回的entity
 */
public class MobileVerifyEntity extends  BaseEntity{

    String verKey = null;

    public String getVerKey() {
        return verKey;
    }

    public void setVerKey(String verKey) {
        this.verKey = verKey;
    }
}
