/*
 * Request extending BaseRequest with only a long group id; an id that was never set reads 0.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class GetAutoRelyRequest extends BaseRequest {
	private long groupId;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
}
