/*
 * Serializable bean introducing one space product. It holds the product's type and name, intro
 * text and image, banner, price and a call-to-action made of operationName, openMode and
 * description. It carries data only: the businessType and openMode codes in the field notes are
 * the only values written down, and nothing here checks them.
 */
package com.renratia.client.biz_space.entity;

import java.io.Serializable;

/**
 * 空间产品介绍
 */
public class SpaceIntroDto implements Serializable {
    // 2 固定工位 3 独立办公室 4 会议室 5 场地 6 漫游工位
    private Integer businessType;
    private String businessName;
    private String intro;
    private String introImg;
    private String bannerImg;
    /**
     * price is a String, so it is shown as received; this bean does no number parsing or currency
     * formatting.
     */
    private String price;
    /**
     * Label of the call-to-action whose target is given by openMode and description.
     */
    private String operationName;
    // 2: description 为H5地址
    private Integer openMode;
    /**
     * Read together with openMode: only when openMode is 2 is this an H5 address. Unlike
     * Operation's note, nothing here says it is encoded.
     */
    private String description;

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntroImg() {
        return introImg;
    }

    public void setIntroImg(String introImg) {
        this.introImg = introImg;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public Integer getOpenMode() {
        return openMode;
    }

    public void setOpenMode(Integer openMode) {
        this.openMode = openMode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
