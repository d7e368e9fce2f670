/*
 * Parameters for deleting a contact: the current customer id, the current seat id and
 * employerRongCloudId, each a String with a plain getter and setter. The fields are declared after
 * the accessors but are ordinary instance fields. None is validated, so any field that is not set
 * stays null.
 */
package com.alvatia.witkey.im.module;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 删除联系人
 */
public class DeleteContactRequest extends ZbjBaseRequest {


    public String getCurrentCustomerId() {
        return currentCustomerId;
    }

    public void setCurrentCustomerId(String currentCustomerId) {
        this.currentCustomerId = currentCustomerId;
    }

    public String getCurrentSeatId() {
        return currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }

    public String getEmployerRongCloudId() {
        return employerRongCloudId;
    }

    public void setEmployerRongCloudId(String employerRongCloudId) {
        this.employerRongCloudId = employerRongCloudId;
    }

    /**
     * customerId
     */
    private String currentCustomerId;


    /**
     * seatId
     */
    private String currentSeatId;


    /**
     * 客户融云id
     */
    private String employerRongCloudId;
}
