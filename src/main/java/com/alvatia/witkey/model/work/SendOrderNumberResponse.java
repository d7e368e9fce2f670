package com.alvatia.witkey.model.work;

import com.alvatia.net.BaseResponse;
import com.alvatia.witkey.model.task.BidCountList;

/**
 * Response wrapping one BidCountList; the count field is public, so it can be read or replaced
 * without the accessors.
 */
public class SendOrderNumberResponse extends BaseResponse{
	public BidCountList count;

	public BidCountList getCount() {
		return count;
	}

	public void setCount(BidCountList count) {
		this.count = count;
	}

	
	
}
