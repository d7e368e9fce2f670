/*
 * Serializable entry for one spu: an image URL, a title, a long signUpAmount and the long spu id.
 */
package com.alvatia.model.spu;

import java.io.Serializable;

public class UnsignedUpSpuActivity implements Serializable {
	private String spuImgUrl;
	private String spuTitle;
	/**
	 * A long here, whereas the response's signUpTotalAmount is a String; both stay at their
	 * defaults, 0 and null, until set.
	 */
	private long signUpAmount;
	private long spuId;

	public String getSpuImgUrl() {
		return spuImgUrl;
	}

	public void setSpuImgUrl(String spuImgUrl) {
		this.spuImgUrl = spuImgUrl;
	}

	public String getSpuTitle() {
		return spuTitle;
	}

	public void setSpuTitle(String spuTitle) {
		this.spuTitle = spuTitle;
	}

	public long getSignUpAmount() {
		return signUpAmount;
	}

	public void setSignUpAmount(long signUpAmount) {
		this.signUpAmount = signUpAmount;
	}

	public long getSpuId() {
		return spuId;
	}

	public void setSpuId(long spuId) {
		this.spuId = spuId;
	}
}
