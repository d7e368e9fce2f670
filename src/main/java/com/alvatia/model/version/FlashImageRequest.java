/*
 * Request for the splash image call; it carries a space key that is 41 unless set otherwise.
 */
package com.alvatia.model.version;

import com.alvatia.model.base.BaseRequest;

/**
 * 启动页图片取值
 */
public class FlashImageRequest extends BaseRequest{

	private int spaceKey = 41;

	public int getSpaceKey() {
		return spaceKey;
	}

	public void setSpaceKey(int spaceKey) {
		this.spaceKey = spaceKey;
	}
}
