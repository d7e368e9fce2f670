package com.alvatia.witkey.space.workShopInfoBatch;

import java.io.Serializable;
import java.util.List;

/**
 * 空间信息
 */
public class WorkShopInfo implements Serializable {

    /**
     * 空间ID
     */
    public Integer workShopId;

    /**
     * 空间名称
     */
    public String workshopName;

    /**
     * 省份
     */
    public String provinceName;

    /**
     * 城市
     */
    public String cityName;

    /**
     * 地址
     */
    public String address;

    /**
     * 图片key集合
     */
    public List<ResourceKey> resourceKeyList;

    /**
     * 最低价
     */
    public String officeLowestPrice;

}
