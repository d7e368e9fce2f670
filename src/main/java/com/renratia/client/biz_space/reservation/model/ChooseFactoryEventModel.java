/*
 * Plain holder pairing a workshop id with its name; both stay 0 and null until their setters run.
 */
package com.renratia.client.biz_space.reservation.model;

public class ChooseFactoryEventModel {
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
