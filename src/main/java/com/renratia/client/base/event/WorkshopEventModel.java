/*
 * Mutable holder pairing a workshop id with its name through plain getters and setters; the id
 * defaults to 0 and the name to null.
 */
package com.renratia.client.base.event;

public class WorkshopEventModel {
    private int workShopId;
    private String workShopName;

    public int getWorkShopId() {
        return workShopId;
    }

    public void setWorkShopId(int workShopId) {
        this.workShopId = workShopId;
    }

    public void setWorkShopName(String workShopName) {
        this.workShopName = workShopName;
    }

    public String getWorkShopName() {
        return workShopName;
    }
}
