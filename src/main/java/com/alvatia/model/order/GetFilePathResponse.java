/*
 * Response carrying one downloadUrl string, which stays null until setDownloadUrl is called.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class GetFilePathResponse extends BaseResponse {
	private String downloadUrl;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
