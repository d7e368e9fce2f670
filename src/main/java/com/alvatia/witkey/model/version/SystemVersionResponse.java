/*
 * Holds the four values of a version reply as Strings with getters and setters, each null until
 * set. It declares the same fields as SystemVersionStream, so either can be filled from the other
 * field by field.
 */
package com.alvatia.witkey.model.version;

import com.alvatia.net.BaseResponse;

/**
 * The newest app version the server offers.
 */
public class SystemVersionResponse extends BaseResponse {
	private String prompt;
	private String status;
	private String url;
	private String version;

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
