/*
 * Request body for the splash-image call, whose spaceKey starts at 41 unless a caller sets another
 * value.
 */
package com.telnoren.platform.version.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class FlashImageRequest extends ZbjBaseRequest{
	
	private int spaceKey = 41;
	
	public int getSpaceKey() {
		return spaceKey;
	}
	public void setSpaceKey(int spaceKey) {
		this.spaceKey = spaceKey;
	}

}
