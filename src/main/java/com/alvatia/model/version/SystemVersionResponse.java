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

	public String getStatus() {
		return status;
	}

	public String getVersion() {
		return version;
	}

	public String getPrompt() {
		return prompt;
	}

	public String getUrl() {
		return url;
	}
}
