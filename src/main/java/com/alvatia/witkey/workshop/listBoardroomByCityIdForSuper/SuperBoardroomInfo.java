/*
 * Holds one boardroom entry: id, capacity and unit, name, price and equipment as text, picture,
 * label, owning workshop id and a myWorkshop int.
 */
package com.alvatia.witkey.workshop.listBoardroomByCityIdForSuper;

import java.io.Serializable;

public class SuperBoardroomInfo implements Serializable {
    /**
     * 场地Id
     */
    public Integer boardroomId;
    public Integer boardroomCapacity;//数量
    public String unit;
    public String boardroomName;
    public String price;
    public String equipment;
    public String picUrl;
    public String label;
    public Integer workshopId;

    /** * 是否是我的工位 */
    public int myWorkshop;
}
