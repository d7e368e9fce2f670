package com.alvatia.witkey.rake.listRakeBanner;

import java.io.Serializable;

/**
 * jumpTypeId is an int, so an unset value reads 0, which means no jump.
 */
public class RakeBannerDTO implements Serializable {
    /**
     * 面板ID 
     */
    public Integer bannerId;
    /**
     * banner 类型：
     *1.在线体验
     *2.获取会员，开通会员
     *3.查看全部广告位
     *4.查看全部话题
     *5.活动
     */
    public Integer bannerType;
    /**
     * Banner 图片URL
     */
    public String imageUrl;
    /**
     * 跳转类型 0 不跳转 1 跳网页 2 跳转动态
     */
    public int jumpTypeId;
    /**
     * 要跳转链接
     */
    public String jumpValue;
    /**
     * 微信图片URL
     */
    public String bannerUrl;
    /**
     * 标题名称
     */
    public String title;

    /**
     * 搜索热词id
     */
    public Integer code;
}
