/*
 * Request extending BaseRequest that sends a token plus the category choices encoded as one JSON
 * string.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.net.BaseRequest;

public class CategoryCommitRequest extends BaseRequest {
	private String token;
	/**
	 * Stored as text; nothing here builds or checks the JSON, so the caller must produce it in
	 * this shape.
	 */
	private String extStr;// json格式的字符串,
							// 传的值{"list":[{"id":"二级分类id（必填）","tids":[三级分类id]}]}

	public String getExtStr() {
		return extStr;
	}

	public String getToken() {
		return token;
	}

	public void setExtStr(String extStr) {
		this.extStr = extStr;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
