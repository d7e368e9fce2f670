/*
 * Serializable summary of one space: id, name, address, image, view count, distance and two link
 * fields. Every field has a Serializable type (Integer, String or BigDecimal), so the whole object
 * can be passed as a single Serializable extra in a Bundle or Intent.
 */
package com.renratia.client.biz_space.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class SpaceBasicInfoDto implements Serializable {

    private Integer spaceId;

    private String spaceName;

    private String address;

    private String spaceImg;

    private Integer viewNum;

    private BigDecimal distance;

    private String redirectUrl;

    private String spaceIntentionUrl;

    public String getSpaceIntentionUrl() {
        return spaceIntentionUrl;
    }

    public void setSpaceIntentionUrl(String spaceIntentionUrl) {
        this.spaceIntentionUrl = spaceIntentionUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * BigDecimal keeps the decimal distance exactly; this class does not fix its unit.
     */
    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }

    /**
     * Integer, so the value is null when unset, and comparing two of them with == checks identity;
     * use equals for value checks outside the small cached range.
     */
    public Integer getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(Integer spaceId) {
        this.spaceId = spaceId;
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

    public String getSpaceImg() {
        return spaceImg;
    }

    public void setSpaceImg(String spaceImg) {
        this.spaceImg = spaceImg;
    }

    /**
     * Null when unset; unboxing to int would then throw.
     */
    public Integer getViewNum() {
        return viewNum;
    }

    public void setViewNum(Integer viewNum) {
        this.viewNum = viewNum;
    }
}
