/*
 * Request extending BaseRequest with a list of boxed Long user ids, which is stored and returned
 * by reference and not copied.
 */
package com.alvatia.model.im;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class GetUserStateRequest extends BaseRequest {
	private List<Long> userIds;

	public List<Long> getUserIds() {
		return userIds;
	}

	public void setUserIds(List<Long> userIds) {
		this.userIds = userIds;
	}
}
