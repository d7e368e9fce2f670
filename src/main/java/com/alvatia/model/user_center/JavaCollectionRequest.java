/*
 * Request naming one object by its long id together with an integer type code; both stay 0 until
 * set.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class JavaCollectionRequest extends BaseRequest {
	private long objectId;
	private int type;

	public long getObjectId() {
		return objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
