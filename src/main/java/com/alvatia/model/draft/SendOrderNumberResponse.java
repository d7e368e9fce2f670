/*
 * Response wrapping one BidCountList of bid statistics; the field is public and also has
 * accessors.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

public class SendOrderNumberResponse extends BaseResponse {
    public BidCountList count;

    public BidCountList getCount() {
        return count;
    }

    public void setCount(BidCountList count) {
        this.count = count;
    }
}
