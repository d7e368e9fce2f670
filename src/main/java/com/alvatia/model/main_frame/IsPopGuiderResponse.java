/*
 * Response that tells the client a URL and whether each of two guide prompts has already been
 * shown.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseResponse;

public class IsPopGuiderResponse extends BaseResponse {

	/**
	 * The URL is returned exactly as set and may be null.
	 */
	private String url;

	/**是否引导创建过新手需求*/
	private boolean popRookieGuider;
	/**是否引导过商家掌柜*/
	private boolean popBusinessGuider;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * A flag that was never set reads as false, because that is the default value of a boolean
	 * field.
	 */
	public boolean isPopRookieGuider() {
		return popRookieGuider;
	}

	public void setPopRookieGuider(boolean popRookieGuider) {
		this.popRookieGuider = popRookieGuider;
	}

	public boolean isPopBusinessGuider() {
		return popBusinessGuider;
	}

	public void setPopBusinessGuider(boolean popBusinessGuider) {
		this.popBusinessGuider = popBusinessGuider;
	}
	
}
