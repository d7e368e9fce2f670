/*
 * Holds one workshop's data: a numeric id, name and street, province and city as both numeric ids
 * and names, and a front-desk phone string.
 */
package com.alvatia.witkey.workshop.getUserWorkshop;

import java.io.Serializable;

/**
 * The int ids read 0 until assigned; the String fields read null.
 */
public class MyWorkshopResDTO implements Serializable {
    /**
     * 工位产品Id
     */
    public int workshopId;
    /**
     * 工位名称
     */
    public String workshopName;
    /**
     * 街道
     */
    public String address;
    /**
     * 省份ID
     */
    public int provinceId;
    /**
     * 城市id
     */
    public int cityId;
    /**
     * 省份名称
     */
    public String provinceName;
    /**
     * 城市名称
     */
    public String cityName;
    /**
     * 前台电话
     */
    public String frontDeskPhone;
}
