/*
 * Response with five strings: clicklogapi, status, version, prompt and url. status is a String,
 * not an int, so comparisons against it must use string equality. None of the fields is parsed or
 * checked here.
 */
package com.alvatia.model.version;

import com.alvatia.model.base.BaseResponse;

public class SystemVersionResponse extends BaseResponse {
	private String clicklogapi;
	private String status;
	private String version;
	private String prompt;
	private String url;

	public String getClicklogapi() {
		return clicklogapi;
	}

	public void setClicklogapi(String clicklogapi) {
		this.clicklogapi = clicklogapi;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
