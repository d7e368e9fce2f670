/*
 * Response reporting two independent configuration flags, one for properties and one for specs;
 * both default to false, so an unset flag reads as not configured.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class GetCateConfigStausResponse extends BaseResponse {
	private boolean doesPropConfigged;//是否进行了配置
	private boolean doesSpecConfigged;//是否进行了配置
	
	public boolean isDoesPropConfigged() {
		return doesPropConfigged;
	}
	public void setDoesPropConfigged(boolean doesPropConfigged) {
		this.doesPropConfigged = doesPropConfigged;
	}
	public boolean isDoesSpecConfigged() {
		return doesSpecConfigged;
	}
	public void setDoesSpecConfigged(boolean doesSpecConfigged) {
		this.doesSpecConfigged = doesSpecConfigged;
	}
	
}
