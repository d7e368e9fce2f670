/*
 * Request identifying a service by its long id together with userKey, eid, jpcode and a long time
 * value. Each String getter maps null to an empty string, so code reading through the getters
 * never sees null; the long fields default to 0.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class GetWapUrlRequst extends BaseRequest {

	private long serviceId ;
	
	private String userKey ;
	
	private String eid ;
	
	private String jpcode ;

	private long time ;

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public String getUserKey() {
		return userKey == null ? "" : userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getEid() {
		return eid == null ? "" : eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getJpcode() {
		return jpcode == null ? "" : jpcode;
	}

	public void setJpcode(String jpcode) {
		this.jpcode = jpcode;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
