/*
 * Holds a company's details as they are read back, plus the Request that changes them. The
 * response gives only names for province, city and area, along with address, scale and scaleInfo,
 * the list of scale choices. The Request sends both an id and a name for each of the three
 * regions. It also sends regDate where the response has regTime, and businessName where it has
 * name. scale is a byte in both, while scaleId is an int, so copying a choice across needs a cast
 * and survives only for values -128 to 127.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import java.io.Serializable;
import java.util.List;

/** 企业信息：名称、注册时间、地址、规模及可选规模列表 */
public class EnterpriseEntity extends ZbjBaseResponse {
    private String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String regTime;
    public String getRegTime() {
        return regTime;
    }
    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }
    private String provinceName;
    public String getProvinceName() {
        return provinceName;
    }
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
    private String cityName;
    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    private String areaName;
    public String getAreaName() {
        return areaName;
    }
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    private String address;
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    /**
     * A byte in the range -128 to 127, 0 when unset.
     */
    private byte scale;
    public byte getScale() {
        return scale;
    }
    public void setScale(byte scale) {
        this.scale = scale;
    }
    /**
     * The choices offered for scale, null unless set.
     */
    private List<SuperWorkUserCompanyScale> scaleInfo;
    public List<SuperWorkUserCompanyScale> getScaleInfo() {
        return scaleInfo;
    }
    public void setScaleInfo(List<SuperWorkUserCompanyScale> scaleInfo) {
        this.scaleInfo = scaleInfo;
    }
    /** 一个可选的企业规模：id 与展示文字 */
    public static class SuperWorkUserCompanyScale implements Serializable {
        private int scaleId;
        public int getScaleId() {
            return scaleId;
        }
        public void setScaleId(int scaleId) {
            this.scaleId = scaleId;
        }
        private String scaleDetails;
        public String getScaleDetails() {
            return scaleDetails;
        }
        public void setScaleDetails(String scaleDetails) {
            this.scaleDetails = scaleDetails;
        }
    }

    /** 修改企业信息的请求 */
    public static class Request extends ZbjBaseRequest {
        private String businessName;
        public String getBusinessName() {
            return businessName;
        }
        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }
        private String regDate;
        public String getRegDate() {
            return regDate;
        }
        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }
        /**
         * Each region has both an int id and a String name. The ids default to 0 when unset.
         */
        private int provinceId;
        public int getProvinceId() {
            return provinceId;
        }
        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }
        /**
         * province and provinceName are separate fields, and nothing here copies one to the other,
         * so each must be set on its own. The same holds for city/cityName and area/areaName.
         */
        private String province;
        public String getProvince() {
            return province;
        }
        public void setProvince(String province) {
            this.province = province;
        }
        private int cityId;
        public int getCityId() {
            return cityId;
        }
        public void setCityId(int cityId) {
            this.cityId = cityId;
        }
        private String city;
        public String getCity() {
            return city;
        }
        public void setCity(String city) {
            this.city = city;
        }
        private int areaId;
        public int getAreaId() {
            return areaId;
        }
        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }
        private String area;
        public String getArea() {
            return area;
        }
        public void setArea(String area) {
            this.area = area;
        }
        /**
         * Uses the same byte range as the response's scale, so a scaleId must be cast when copied
         * in.
         */
        private byte scale;
        public byte getScale() {
            return scale;
        }
        public void setScale(byte scale) {
            this.scale = scale;
        }
        private String address;
        public String getAddress() {
            return address;
        }
        public void setAddress(String address) {
            this.address = address;
        }
        private String provinceName;
        public String getProvinceName() {
            return provinceName;
        }
        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
        private String cityName;
        public String getCityName() {
            return cityName;
        }
        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
        private String areaName;
        public String getAreaName() {
            return areaName;
        }
        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

}
