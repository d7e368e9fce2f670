/*
 * Holds the liveness-check response. On top of the fields it inherits from IDCardVerifyEntity, it
 * carries a delta string and two image URLs, best and env. Each of the three is null until its
 * setter is called.
 */
package com.telnoren.face.network.entity;

/**
 * 活体验证接口返回的entity
 */
public class LiveVerifyEntity extends IDCardVerifyEntity {

    private String delta = null;

    private String imageBestUrl = null;

    private String imageEnvUrl = null;

    public String getDelta() {
        return delta;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    public String getImageBestUrl() {
        return imageBestUrl;
    }

    public void setImageBestUrl(String imageBestUrl) {
        this.imageBestUrl = imageBestUrl;
    }

    public String getImageEnvUrl() {
        return imageEnvUrl;
    }

    public void setImageEnvUrl(String imageEnvUrl) {
        this.imageEnvUrl = imageEnvUrl;
    }
}
