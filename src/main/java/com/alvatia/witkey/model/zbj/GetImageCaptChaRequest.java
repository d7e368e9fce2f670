/*
 * Holds only the seed, which is given at construction. There is no no-argument constructor, so
 * every request must be built with a seed.
 */
package com.alvatia.witkey.model.zbj;

import com.alvatia.net.BaseRequest;

/**
 * Asks for a picture captcha; the seed names the picture so the answer can be checked against it.
 */
public class GetImageCaptChaRequest extends BaseRequest {
	private String seed;

	public GetImageCaptChaRequest(String seed) {
		this.seed = seed;
	}

	public String getSeed() {
		return seed;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}
}
