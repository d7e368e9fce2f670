/*
 * Response model for a shop's card data, extending ZbjBaseResponse with location, last-quarter
 * income, category name lists, a share link, shop name and introduction, a good-comment ratio, an
 * evaluation count and an avatar URL. Every field is filled only through its setter, and almost
 * every getter returns the stored value unchanged, null included. The one exception is the
 * third-level category list, whose getter gives an empty list when nothing was set.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class UserECardResponse extends ZbjBaseResponse{

    private String cityName;
    private String lastQuarterIncome;
    private String provinceName;
    private String share_url;
    private String shop_introduce;
    private List<String> category3Name;
    /**
     * The int fields default to 0 when never set, so 0 from getLastQuarterIncomeTimes or
     * getEvalCount cannot be told apart from a missing value.
     */
    private int lastQuarterIncomeTimes;
    private List<String> category2Name;
    private String shop_name;
    private String goodCommentRatio_All;
    private int evalCount;
    private String shopAvatorUrl;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLastQuarterIncome() {
        return lastQuarterIncome;
    }

    public void setLastQuarterIncome(String lastQuarterIncome) {
        this.lastQuarterIncome = lastQuarterIncome;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }


    public String getShop_introduce() {
        return shop_introduce;
    }

    public void setShop_introduce(String shop_introduce) {
        this.shop_introduce = shop_introduce;
    }

    /**
     * A null field yields a fresh empty list on each call, never stored back, so items added to
     * that returned list are lost.
     */
    public List<String> getCategory3Name() {
        if(category3Name == null) {
            return new ArrayList<>(0);
        }
        return category3Name;
    }

    public void setCategory3Name(List<String> category3Name) {
        this.category3Name = category3Name;
    }


    public int getLastQuarterIncomeTimes() {
        return lastQuarterIncomeTimes;
    }

    public void setLastQuarterIncomeTimes(int lastQuarterIncomeTimes) {
        this.lastQuarterIncomeTimes = lastQuarterIncomeTimes;
    }

    /**
     * Unlike getCategory3Name, this returns null when the list was never set, so callers must
     * check before iterating.
     */
    public List<String> getCategory2Name() {
        return category2Name;
    }

    public void setCategory2Name(List<String> category2Name) {
        this.category2Name = category2Name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getGoodCommentRatio_All() {
        return goodCommentRatio_All;
    }

    public void setGoodCommentRatio_All(String goodCommentRatio_All) {
        this.goodCommentRatio_All = goodCommentRatio_All;
    }

    public int getEvalCount() {
        return evalCount;
    }

    public void setEvalCount(int evalCount) {
        this.evalCount = evalCount;
    }

    public String getShopAvatorUrl() {
        return shopAvatorUrl;
    }

    public void setShopAvatorUrl(String shopAvatorUrl) {
        this.shopAvatorUrl = shopAvatorUrl;
    }
}
