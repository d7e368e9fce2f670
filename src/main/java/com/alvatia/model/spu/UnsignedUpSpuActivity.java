package com.alvatia.model.spu;

import java.io.Serializable;

public class UnsignedUpSpuActivity implements Serializable {
	private String spuImgUrl;
	private String spuTitle;
	private long signUpAmount;
	private long spuId;

	public String getSpuImgUrl() {
		return spuImgUrl;
	}

	public String getSpuTitle() {
		return spuTitle;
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
}
