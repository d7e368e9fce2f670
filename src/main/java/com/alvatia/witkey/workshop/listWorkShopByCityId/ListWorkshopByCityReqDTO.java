/*
 * Holds one workshop row in a city listing: id, city, street and name, icon resources as
 * WorkshopKeyTypeSuper items, office types as strings, and the lowest price with its unit,
 * province and a myWorkshop value.
 */
package com.alvatia.witkey.workshop.listWorkShopByCityId;

import java.io.Serializable;
import java.util.List;

public class ListWorkshopByCityReqDTO implements Serializable {
    /**
     * 工位Id
     */
    public Integer workShopId;
    /**
     * 城市
     */
    public String cityName;
    /**
     * 地址
     */
    public String address;
    /**
     * 名字
     */
    public String workshopName;
    /**
     * 底下的图标
     */

    public List<WorkshopKeyTypeSuper> resourceKeyList;
    /**
     * 绳子id转文字
     */
    public List<String> officeType;
    /**
     * 单价
     */
    public String officeLowestPrice;
    /**
     * 预定单位
     */
    public String unit;
    /**
     * priceUnit is an Integer, whereas unit above holds text.
     */
    public Integer priceUnit;
    /**
     * 省份名称
     */
    public String provinceName;
    /**
     * 0否 1是
     */
    public Integer myWorkshop;
}
