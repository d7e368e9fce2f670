/*
 * Response holding one long system time value, which stays 0 until setSystemTime is called.
 */
package com.alvatia.model.version;

import com.alvatia.model.base.BaseResponse;

public class JavaSystemTimeResponse extends BaseResponse{
    
	private long systemTime;

	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}


	
}
