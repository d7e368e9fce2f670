/*
 * Response model for the launch-page image, holding the image URL plus a target type and target
 * value that travel with it. Setters fill it and the getters return the stored values unchanged,
 * so an unset URL or target value reads as null.
 */
package com.alvatia.witkey.mine.entity.version;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 获取启动页
 */

public class FlashImageResponse extends ZbjBaseResponse {
    //图片目标类型
    private int imgTargetType;
    //图片目标值
    private String imgTargetValue;
    //图片地址
    private String imageUrl;

    /**
     * Reads 0 when the field was never set.
     */
    public int getImgTargetType() {
        return imgTargetType;
    }

    public void setImgTargetType(int imgTargetType) {
        this.imgTargetType = imgTargetType;
    }

    public String getImgTargetValue() {
        return imgTargetValue;
    }

    public void setImgTargetValue(String imgTargetValue) {
        this.imgTargetValue = imgTargetValue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
