/*
 * Response reporting whether the hidden bid has been bought and an integer show value; these
 * default to false and 0 when unset.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class HideBidStatusResponse extends BaseResponse {
	/**
	 * 是否已购买
	 */
	private boolean hasBuyBidHidden;
	/**
	 * 是否是展示状态
	 */
	private int show;

	public boolean isHasBuyBidHidden() {
		return hasBuyBidHidden;
	}

	public void setHasBuyBidHidden(boolean hasBuyBidHidden) {
		this.hasBuyBidHidden = hasBuyBidHidden;
	}

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

}
