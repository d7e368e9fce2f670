package com.alvatia.model.screen;

import com.alvatia.model.base.BaseRequest;

/**
 * 专业技能认证 请求
 */
public class JoinSpecialCategoryRequest extends BaseRequest {

	/**
	 * Plain int, so it reads 0 until setSpecialType is called.
	 */
	private int specialType;

	/**
	 * @return the specialType
	 */
	public int getSpecialType() {
		return specialType;
	}

	/**
	 * @param specialType
	 *            the specialType to set
	 */
	public void setSpecialType(int specialType) {
		this.specialType = specialType;
	}


	/**
	 * Starts null and stays null until setToken is called.
	 */
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
