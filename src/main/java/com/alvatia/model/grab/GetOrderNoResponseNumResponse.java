/*
 * Response model that adds two ints, recmdMode and noResponseTotal, to the BaseResponse fields.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

public class GetOrderNoResponseNumResponse extends BaseResponse {

	/**
	 * Both values stay 0 when unset, so a missing value looks like a real zero.
	 */
	private int recmdMode;
	private int noResponseTotal;

	public int getRecmdMode() {
		return recmdMode;
	}

	public void setRecmdMode(int recmdMode) {
		this.recmdMode = recmdMode;
	}

	public int getNoResponseTotal() {
		return noResponseTotal;
	}

	public void setNoResponseTotal(int noResponseTotal) {
		this.noResponseTotal = noResponseTotal;
	}

}
