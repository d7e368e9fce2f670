/*
 * Holds one workshop summary: id, name, image key, street, city and a nearest flag. It matches the
 * listNearbyWorkshop class field for field but is a distinct type.
 */
package com.alvatia.witkey.workshop.listWorkshopByArea;

import java.io.Serializable;

public class WorkShopInfoResData implements Serializable {
    /**
     * 工位产品Id
     */
    public Integer workshopId;
    /**
     * 工位名称
     */
    public String workshopName;
    /**
     * 图片key
     */
    public String imageKey;
    /**
     * 街道
     */
    public String address;
    /**
     * 城市名称
     */
    public String cityName;
    /**
     * 1名单显示，0地图显示
     */
    public int nearest;
}
