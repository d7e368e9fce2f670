package com.alvatia.witkey.space.spaceSpaceHome;

import java.io.Serializable;

/**
 * banner配置
 */
public class BannerConfig implements Serializable{


    /**
     *编号ID
     */
    public int ID;

    /**
     * 1微活精选 2 内容管理
     */
    public int bannerType;

    /**
     * jump_url 跳转url
     */
    public String jumpUrl;

    /**
     * 封面图片链接
     */
    public String coverImageUrl;
}
