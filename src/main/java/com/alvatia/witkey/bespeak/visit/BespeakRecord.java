/*
 * One entry in the visit booking list returned by VisitGet, naming the workshop, company and space
 * booked, with the booking type and time.
 */
package com.alvatia.witkey.bespeak.visit;

import java.io.Serializable;

/**
 * 预约记录
 */
public class BespeakRecord implements Serializable {

    // 预约记录ID
    public Integer bespeakId;
    // 工坊空间名称
    public String workshopName;
    // 工坊空间图片地址
    public String workshopPicUrl;
    // 企业名称
    public String companyName;
    // 空间名称
    public String spaceName;
    public Integer spaceType;
    // 预约类型
    public Integer bespeakType;
    // 预约时间
    public Long bespeakTime;
}
