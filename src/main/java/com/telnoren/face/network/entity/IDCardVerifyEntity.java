/*
 * Adds the real name and ID card number to BaseEntity's common fields; both are plain strings and
 * stay null until set.
 */
package com.telnoren.face.network.entity;

/**
 * 身份证信息验证的entity：真实姓名与身份证号
 */
public class IDCardVerifyEntity extends BaseEntity {

    private String realName;

    private String idCardNo;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
