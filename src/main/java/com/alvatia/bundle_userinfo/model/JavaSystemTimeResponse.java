/*
 * Response holding one long systemTime value, which is 0 until setSystemTime stores something.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class JavaSystemTimeResponse extends ZbjBaseResponse {
	private long systemTime;

	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

}
