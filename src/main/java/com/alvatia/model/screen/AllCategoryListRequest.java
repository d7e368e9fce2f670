/*
 * Request that extends BaseRequest with one boolean flag, tianpeng, which is false until its
 * setter is called.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseRequest;

public class AllCategoryListRequest extends BaseRequest {

	private boolean tianpeng;

	public boolean isTianpeng() {
		return tianpeng;
	}

	public void setTianpeng(boolean tianpeng) {
		this.tianpeng = tianpeng;
	}

}
