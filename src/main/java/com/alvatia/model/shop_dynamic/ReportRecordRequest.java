/*
 * Request carrying an integer type and a String id; both are stored exactly as given.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

public class ReportRecordRequest extends BaseRequest {
	private int type;
	private String id;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
