/*
 * Holds deposit deadline and countdown figures with a per-user limit list, and is nested inside
 * ShopDepositInfoResponse. The list getter never returns null, though the empty list it gives back
 * is not kept.
 */
package com.alvatia.model.shop;

import java.util.ArrayList;
import java.util.List;

public class ShopLimitedInfo {
	private int depositEndTimeOneInt;
	private int depositEndTimeTwoInt;
	private int countDown;
	private int state;
	private List<ShopLimitedItem> userLimit;

	public int getDepositEndTimeOneInt() {
		return depositEndTimeOneInt;
	}

	public void setDepositEndTimeOneInt(int depositEndTimeOneInt) {
		this.depositEndTimeOneInt = depositEndTimeOneInt;
	}

	public int getDepositEndTimeTwoInt() {
		return depositEndTimeTwoInt;
	}

	public void setDepositEndTimeTwoInt(int depositEndTimeTwoInt) {
		this.depositEndTimeTwoInt = depositEndTimeTwoInt;
	}

	public int getCountDown() {
		return countDown;
	}

	public void setCountDown(int countDown) {
		this.countDown = countDown;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public List<ShopLimitedItem> getUserLimit() {
		// Returns a new empty list on every call while the field is null, so adding to it has no
		// lasting effect; use setUserLimit to store items.
		return userLimit == null ? new ArrayList<ShopLimitedItem>(0) : userLimit;
	}

	public void setUserLimit(List<ShopLimitedItem> userLimit) {
		this.userLimit = userLimit;
	}

}
