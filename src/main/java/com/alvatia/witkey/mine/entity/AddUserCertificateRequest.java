/*
 * Adds a certificate's name, getDate and imgurl to ZbjBaseRequest, all null until set. The field
 * getDate produces the accessor pair getGetDate/setGetDate, whose bean property name is still
 * getDate.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/** 添加一张资质证书 */
public class AddUserCertificateRequest extends ZbjBaseRequest {
    private String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String getDate;
    public String getGetDate() {
        return getDate;
    }
    public void setGetDate(String getDate) {
        this.getDate = getDate;
    }
    private String imgurl;
    public String getImgurl() {
        return imgurl;
    }
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
