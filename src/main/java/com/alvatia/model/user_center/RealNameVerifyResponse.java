/*
 * Response with one boolean, hand, which reads false whenever the field is never set.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

public class RealNameVerifyResponse extends BaseResponse{
    private boolean hand;

    public boolean isHand() {
        return hand;
    }

    public void setHand(boolean hand) {
        this.hand = hand;
    }
}
