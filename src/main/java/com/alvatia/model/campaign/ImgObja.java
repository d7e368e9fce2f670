/*
 * Image holder whose size fields are strings, so no numeric parsing happens here.
 */
package com.alvatia.model.campaign;

public class ImgObja {
    // 图片宽度
    public String width;
    // 图片高度
    public String height;
    // 图片地址
    public String url;

    public ImgObja() {
    }
}
