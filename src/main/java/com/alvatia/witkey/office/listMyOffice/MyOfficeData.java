/*
 * One office entry in the listMyOffice response, with its name, type, workshop, begin and end
 * times, and amount counters.
 */
package com.alvatia.witkey.office.listMyOffice;

import java.io.Serializable;

public class MyOfficeData implements Serializable {

    public Long beginTime;
    public String workshopName;
    public Integer usedAmount;
    public Long endTime;
    public Integer limitAmount;
    public Integer orderOfficeTypeId;
    public String officeName;
    public Integer officeType;

}
