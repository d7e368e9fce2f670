/*
 * Request model with a customer service id and a seat id; both getters return null as stored,
 * unlike the seat id getters in most other request models here.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class GetRongTokenRequest extends BaseRequest {

    /**
     * 客服id
     */
    private String customerServiceId;

    /**
     * 会话id
     */
    private String seatId;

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
