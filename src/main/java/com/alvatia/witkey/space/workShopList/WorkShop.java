package com.alvatia.witkey.space.workShopList;

import java.io.Serializable;
import java.util.List;

/**
 * 空间资源列表
 */
public class WorkShop implements Serializable {

    /**
     * 空间ID
     */
    public Integer workShopId;

    /**
     * 空间资源名称
     */
    public String workshopName;

    /**
     * 资源key
     */
    public String resourceKey;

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
     * 最低费用
     */
    public String officeLowestPrice;

    /**
     * 单位
     */
    public String unit;

    /**
     * 是否我的工坊 0-不是，1-是
     */
    public Integer myWorkshop;

    /**
     *定价单位 1-天数, 2-小时
     */
    public Integer priceUnit;

    /**
     * 办公室类型信息
     */
    public List<WorkshopOfficeTypeInfoDTO> officeType;
}
