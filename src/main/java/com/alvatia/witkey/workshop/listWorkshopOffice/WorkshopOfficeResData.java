/*
 * Holds one office entry: an int id and type, a name, and a price with its unit as text.
 */
package com.alvatia.witkey.workshop.listWorkshopOffice;

import java.io.Serializable;

public class WorkshopOfficeResData implements Serializable {
    /**
     * 工位id
     */
    public int officeId;
    /**
     * 工位名称
     */
    public String officeName;
    /**
     * 工位类型
     */
    public int officeType;
    /**
     * 价格
     */
    public String price;
    /**
     * 单位
     */
    public String unit;
}
