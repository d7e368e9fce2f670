/*
 * Request extending BaseRequest that carries reply text, an on/off flag and a group id, with
 * setters that store values as given and check nothing.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class EditAutoReplyRequest extends BaseRequest {
	private String context;
	private boolean hasOpen;
	/**
	 * Stored as long, unlike the int groupId in ContactListGroupItem, so ids taken from that class
	 * widen without loss.
	 */
	private long groupId;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public boolean isHasOpen() {
		return hasOpen;
	}

	public void setHasOpen(boolean hasOpen) {
		this.hasOpen = hasOpen;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
}
