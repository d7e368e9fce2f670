/*
 * Holds one bookable field entry: workshop and field ids, a label, a name, price and price unit as
 * text, a picture, and a myWorkshop int.
 */
package com.alvatia.witkey.workshop.listBespeakFieldForSuper;

import java.io.Serializable;

public class SuperFieldDetail implements Serializable{

    public Integer workshopId;
    /** * 标签 */
    public String label;
    /** * 商品名称 */
    public String fieldName;
    /** * 价格 */
    public String price;
    /** * 预定单位 */
    public String priceUnit;
    /** * 图片 */
    public String picUrl;
    /** * 场地id */
    public Integer fieldId;
    /**  是否是我的工位 */
    public int myWorkshop;
}
