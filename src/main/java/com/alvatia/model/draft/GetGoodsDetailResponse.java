package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

public class GetGoodsDetailResponse extends BaseResponse {
    private long goodsId;//商品id
    private String goodName;//商品名称
    private String defaultCpPrice;//官价
    private String lowCpPrice;//最低价
    private boolean hasCopyright;//是否需要版权

    public boolean isHasCopyright() {
        return hasCopyright;
    }

    public void setHasCopyright(boolean hasCopyright) {
        this.hasCopyright = hasCopyright;
    }

    public String getDefaultCpPrice() {
        // For example, if the official price was never set, this returns "" rather than null.
        return defaultCpPrice == null ? "" : defaultCpPrice;
    }

    public void setDefaultCpPrice(String defaultCpPrice) {
        this.defaultCpPrice = defaultCpPrice;
    }

    /**
     * Primitive long, so a missing id reads as 0 rather than null.
     */
    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodName() {
        return goodName == null ? "" : goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getLowCpPrice() {
        return lowCpPrice == null ? "" : lowCpPrice;
    }

    public void setLowCpPrice(String lowCpPrice) {
        this.lowCpPrice = lowCpPrice;
    }
}
