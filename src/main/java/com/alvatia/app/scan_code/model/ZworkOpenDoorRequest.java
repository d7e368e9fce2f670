/*
 * Request carrying a single room id on top of the BaseRequest fields. roomId stays null until it
 * is set.
 */
package com.alvatia.app.scan_code.model;

import com.alvatia.model.base.BaseRequest;

public class ZworkOpenDoorRequest extends BaseRequest {
	private String roomId;

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
}
