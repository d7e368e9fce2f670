package com.alvatia.witkey.space.spaceSpaceHome;

import java.io.Serializable;

/**
 * 工坊楼层信息
 */
public class WorkshopFloor implements Serializable {

    /**
     * 空间资源ID
     */
    public int workshopId;

    /**
     * 空间名称
     */
    public String workshopName;

    /**
     * 资源图片链接地址
     */
    public String resourceImageUrl;

    /**
     * 省份名称
     */
    public String provinceName;

    /**
     * 城市名称
     */
    public String cityName;

    /**
     * 地址
     */
    public String address;

    /**
     * 价格
     */
    public String officeLowestPrice;

    /**
     * 定价单位
     */
    public String unit;
}
