package com.alvatia.witkey.model.user;

import com.alvatia.net.BaseResponse;

/**
 * Response exposing two int flags both as raw values and as booleans, where any value above zero
 * counts as true.
 */
public class SignedCategoryResponse extends BaseResponse {
	int isIn;
	int isOtherIn;

	public int getIsIn() {
		return isIn;
	}

	public int getIsOtherIn() {
		return isOtherIn;
	}

	/**
	 * True when either flag is positive, e.g. isIn 0 with isOtherIn 2 gives true; zero or negative
	 * values count as false.
	 */
	public boolean isIn() {
		return isInWeb() || isOtherIn();
	}

	public boolean isInWeb() {
		return isIn > 0;
	}

	public boolean isOtherIn() {
		return isOtherIn > 0;
	}

	public void setIsIn(int isIn) {
		this.isIn = isIn;
	}

	public void setIsOtherIn(int isOtherIn) {
		this.isOtherIn = isOtherIn;
	}

}
