/*
 * Holds company profile data: name, two address strings, a scale label with its byte id, a slogan,
 * and a list of scale options, each pairing an int id with its text. The nested Request carries
 * the fields for sending company details, including the scale as a byte and the province, city and
 * area ids as strings. Both are plain getter and setter beans with no logic, and every field
 * starts as null or zero until it is set.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * 查询超级工作人的信息
 */
public class SuperWorkEnterpriseEntity extends ZbjBaseResponse {

    private String comName = null;
    private String comAddr = null;
    private String address = null;
    private String comScale = null;
    /**
     * A byte only holds -128 to 127, while the option ids in SuperWorkUserCompanyScale are int, so
     * matching a chosen option to this field needs a cast.
     */
    private byte comScaleId = 0;

    public byte getComScaleId() {
        return comScaleId;
    }

    public void setComScaleId(byte comScaleId) {
        this.comScaleId = comScaleId;
    }

    public List<SuperWorkUserCompanyScale> getScaleInfo() {
        return scaleInfo;
    }

    public void setScaleInfo(List<SuperWorkUserCompanyScale> scaleInfo) {
        this.scaleInfo = scaleInfo;
    }

    /**
     * One selectable company scale option, a numeric id paired with its display text.
     */
    public static class SuperWorkUserCompanyScale {
        private int scaleId = 0;
        private String scaleDetails = null;
        public int getScaleId() {
            return scaleId;
        }

        public void setScaleId(int scaleId) {
            this.scaleId = scaleId;
        }

        public String getScaleDetails() {
            return scaleDetails;
        }

        public void setScaleDetails(String scaleDetails) {
            this.scaleDetails = scaleDetails;
        }

    }

    /**
     * Starts as null, so getScaleInfo returns null rather than an empty list when nothing was set.
     */
    private List<SuperWorkUserCompanyScale> scaleInfo = null;

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComAddr() {
        return comAddr;
    }

    public void setComAddr(String comAddr) {
        this.comAddr = comAddr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComScale() {
        return comScale;
    }

    public void setComScale(String comScale) {
        this.comScale = comScale;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    /**
     * Declared after its accessors; field position has no effect in Java.
     */
    private String slogan = null;

    /**
     * Mirrors the response fields and adds a type and region ids; comScale here is the byte id,
     * not the label text held in the response's comScale.
     */
    public static class Request extends ZbjBaseRequest {
        /**
         * Stays 0 unless setType is called.
         */
        private int type = 0;
        private byte comScale = 0;
        private String comName = null;
        private String slogan = null;
        private String comAddr = null;

        /**
         * Region ids are held as strings, unlike the numeric scale id, and all three stay null
         * until set.
         */
        private String comProvinceId = null;
        private String comAreaId = null;
        private String comCityId = null;


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public byte getComScale() {
            return comScale;
        }

        public void setComScale(byte comScale) {
            this.comScale = comScale;
        }

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getComAddr() {
            return comAddr;
        }

        public void setComAddr(String comAddr) {
            this.comAddr = comAddr;
        }

        public String getComProvinceId() {
            return comProvinceId;
        }

        public void setComProvinceId(String comProvinceId) {
            this.comProvinceId = comProvinceId;
        }

        public String getComAreaId() {
            return comAreaId;
        }

        public void setComAreaId(String comAreaId) {
            this.comAreaId = comAreaId;
        }

        public String getComCityId() {
            return comCityId;
        }

        public void setComCityId(String comCityId) {
            this.comCityId = comCityId;
        }
    }
}
