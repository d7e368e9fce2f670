/*
 * Boardroom entry shared by the info and list replies, with price and unit kept as strings.
 */
package com.alvatia.witkey.bespeak.common;

import java.io.Serializable;

public class BoardroomInfo implements Serializable {

    public Integer boardroomId;
    public String label;
    public String boardroomName;
    public String picUrl;
    public Integer workshopId;
    public String price;
    public String unit;
    public String equipment;
    public Integer boardroomCapacity;
    /**
     * A primitive int, so it reads 0 when not set.
     */
    public int myWorkshop;
}
