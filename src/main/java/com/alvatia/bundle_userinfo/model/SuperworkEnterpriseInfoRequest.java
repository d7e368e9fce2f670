/*
 * Carries a company profile (name, address, province, city and county ids, scale and slogan) plus
 * an integer type, as a request built on ZbjBaseRequest. The class only holds state: each getter
 * returns whatever was set last, and nothing checks or links the three area ids.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class SuperworkEnterpriseInfoRequest extends ZbjBaseRequest {
    private String comAddr;// 公司地址
    private int comAreaId;//县Id
    private int comCityId;// 市Id
    private String comName;// 公司名称
    private int comProvinceId;// 省Id

    /**
     * Stored as a byte, so only values from -128 to 127 fit; a larger int cast into it wraps
     * around.
     */
    private byte comScale;// 公司规模

    private String slogan;// 公司口号
    /**
     * Starts at 0 and stays so unless setType is called.
     */
    private int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getComAddr() {
        return comAddr;
    }

    public void setComAddr(String comAddr) {
        this.comAddr = comAddr;
    }

    public byte getComScale() {
        return comScale;
    }

    public void setComScale(byte comScale) {
        this.comScale = comScale;
    }

    public int getComAreaId() {
        return comAreaId;
    }

    public void setComAreaId(int comAreaId) {
        this.comAreaId = comAreaId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public int getComCityId() {
        return comCityId;
    }

    public void setComCityId(int comCityId) {
        this.comCityId = comCityId;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public int getComProvinceId() {
        return comProvinceId;
    }

    public void setComProvinceId(int comProvinceId) {
        this.comProvinceId = comProvinceId;
    }
}
