package com.alvatia.witkey.bespeak.fieldList;

import java.io.Serializable;

public class FieldDetail implements Serializable {
    public Integer fieldId; // 场地id
    public Integer workshopId; // 商圈id（作业车间id）
    public String fieldName; // 场地名
    public String label; // 标签
    /**
     * This is a primitive, so a missing value reads as 0, meaning no permission.
     */
    public int myWorkshop; // 是否有权限 0：无
    public String picUrl; // 地址
    public String price; // 价格，空则是不显示
    public String priceUnit; // 价格单位，空则是不显示
}
