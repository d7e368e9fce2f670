/*
 * Response carrying the time as a String; callers have to parse it themselves.
 */
package com.alvatia.model.version;

import com.alvatia.model.base.BaseResponse;

public class SystemTimeResponse extends BaseResponse {
	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
