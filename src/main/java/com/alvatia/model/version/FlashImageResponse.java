/*
 * Holds the splash image result with plain getters and setters: an image URL, an integer target
 * type and a string target value.
 */
package com.alvatia.model.version;

import com.alvatia.model.base.BaseResponse;

/**
 * 启动页图片取值
 */
public class FlashImageResponse extends BaseResponse{

	private int imgTargetType;
	private String imgTargetValue;
	private String imageUrl;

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

	/**
	 * Always returns false, so no error code is treated as a data error for this response.
	 */
	@Override
	public boolean isDataError(int errCode) {
		return false;
	}

}
