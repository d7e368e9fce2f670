/*
 * One office space type of a workshop, returned in the WorkshopTypeGet list, with its price, unit,
 * labels and pictures.
 */
package com.alvatia.witkey.bespeak.workshopType;

import java.io.Serializable;
import java.util.List;

/**
 * 办公空间类型
 */
public class OfficeType implements Serializable {

    /** 空间类型ID */
    public Integer officeTypeId;
    public Integer spaceType;
    /** 空间类型名称 */
    public String typeName;
    /** 价格 */
    public String price;
    public Integer priceUnit;
    /** 单位 */
    public String unit;
    /** 标签 */
    public List<String> labelList;
    public List<String> pictrueList;
}
