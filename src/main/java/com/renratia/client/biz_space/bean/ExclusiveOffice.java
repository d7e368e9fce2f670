package com.renratia.client.biz_space.bean;

import java.util.List;

/**
 * 独立办公室
 */
public class ExclusiveOffice {
    private String officeName;
    private String fixedStationCount;
    private String area;
    private String spaceName;
    private String address;
    private String price;
    private String unit;
    private List<StationTag> tags;
    private List<String> imgList;
    private String h5ReserveUrl;

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getFixedStationCount() {
        return fixedStationCount;
    }

    public void setFixedStationCount(String fixedStationCount) {
        this.fixedStationCount = fixedStationCount;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<StationTag> getTags() {
        return tags;
    }

    public void setTags(List<StationTag> tags) {
        this.tags = tags;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getH5ReserveUrl() {
        return h5ReserveUrl;
    }

    public void setH5ReserveUrl(String h5ReserveUrl) {
        this.h5ReserveUrl = h5ReserveUrl;
    }

}
