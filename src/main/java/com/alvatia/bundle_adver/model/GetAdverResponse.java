/*
 * Response to the ad fetch. An int type, matched against the TYPE_ constants here, says which kind
 * of ad the list holds. The list holds the AdverBannerData entries.
 */
package com.alvatia.bundle_adver.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class GetAdverResponse extends ZbjBaseResponse {

    /**
     * BANNER
     */
    public static final int TYPE_BANNER = 1;

    /**
     * 公告
     */
    public static final int TYPE_NOTICE = 2;

    /**
     * 开屏弹框
     */
    public static final int TYPE_SPLASH = 3;


    /**
     * 广告弹窗
     */
    public static final int TYPE_AD_WINDOW = 4;

    /**
     * 广告类型
     */
    private int type;

    /**
     * 广告列表
     */
    private List<AdverBannerData> dataList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so changes made through it change this response.
     */
    public List<AdverBannerData> getDataList() {
        return dataList;
    }

    public void setDataList(List<AdverBannerData> dataList) {
        this.dataList = dataList;
    }
}
