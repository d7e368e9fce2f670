/*
 * Request carrying one seed string, whose getter returns null, not an empty string, while unset.
 */
package com.alvatia.model.version;

import com.alvatia.model.base.BaseRequest;

public class GetImageCaptChaRequest extends BaseRequest {
	private String seed = null;

	public String getSeed() {
		return seed;
	}

	public void setSeed(String seed) {
		this.seed = seed;
		
	}
	
	

}
