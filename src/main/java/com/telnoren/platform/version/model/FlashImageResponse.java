/*
 * Splash-image response carrying an image address plus a target type and value, delivered to
 * callers of SystemVersionLogic.getFlashImage.
 */
package com.telnoren.platform.version.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class FlashImageResponse extends ZbjBaseResponse{
	
	private int imgTargetType;
	private String imgTargetValue;
	private String imageUrl;
	
	
	/**
	 * Returns false for every error code, so no code marks this response as a data error.
	 */
	@Override
	public boolean isDataError(int errcode) {
		return false;
	}
	public int getImgTargetType() {
		return imgTargetType;
	}
	public void setImgTargetType(int imgTargetType) {
		this.imgTargetType = imgTargetType;
	}
	public String getImgTargetValue() {
		return imgTargetValue;
	}
	public void setImgTargetValue(String imgTargetValue) {
		this.imgTargetValue = imgTargetValue;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
