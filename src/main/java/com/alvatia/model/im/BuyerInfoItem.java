/*
 * Serializable title and display-value pair with direct accessors; GetBuyerInfoResponse holds a
 * list of these in baseCrmInfoList.
 */
package com.alvatia.model.im;

import java.io.Serializable;

public class BuyerInfoItem implements Serializable {
	private String title;
	private String showValue;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShowValue() {
		return showValue;
	}

	public void setShowValue(String showValue) {
		this.showValue = showValue;
	}
}
