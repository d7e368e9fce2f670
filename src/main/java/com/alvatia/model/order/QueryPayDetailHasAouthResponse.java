/*
 * Response carrying one boolean flag, which reads false until setFlag(true) is called.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class QueryPayDetailHasAouthResponse extends BaseResponse {
	private boolean flag;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
