/*
 * Records start and end wall-clock millis. Call setCurStartTime before setCurEndTime, since a side
 * that was never set stays 0 and skews endTime minus startTime.
 */
package com.alvatia.net.Mgr;

/**
 * 请求耗时记录
 */
public class ZBJRequestTimeObject {
	private long startTime;
	private long endTime;

	public void setCurStartTime() {
		startTime = System.currentTimeMillis();
	}

	public void setCurEndTime() {
		endTime = System.currentTimeMillis();
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
