/*
 * Request carrying a customer-service id and a seat id.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetRongTokenRequest extends ZbjBaseRequest {

    private String customerServiceId;
    private String seatId;

    /**
     * Both getters return the stored strings unchanged, so either may be null if its setter was
     * not called.
     */
    public String getCustomerServiceId() {
        return customerServiceId;
    }

    public void setCustomerServiceId(String customerServiceId) {
        this.customerServiceId = customerServiceId;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }
}
