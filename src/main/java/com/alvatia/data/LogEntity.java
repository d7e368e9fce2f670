/*
 * Plain holder tying a request task to an arbitrary result object and a request time object, with
 * no logic beyond getters and setters.
 */
package com.alvatia.data;

import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.Mgr.ZBJRequestTimeObject;

public class LogEntity{
	private ZBJRequestTask requestTask;
	
	/**
	 * Typed as Object, so readers must cast it to whatever the setter received.
	 */
	private Object object;
	
	private ZBJRequestTimeObject timeObject;

	public ZBJRequestTask getRequestTask() {
		return requestTask;
	}

	public void setRequestTask(ZBJRequestTask requestTask) {
		this.requestTask = requestTask;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public ZBJRequestTimeObject getTimeObject() {
		return timeObject;
	}

	public void setTimeObject(ZBJRequestTimeObject timeObject) {
		this.timeObject = timeObject;
	}
}
