/*
 * Data holder for one entry of a file list: a link, a file name, an extension and a numeric id.
 * Each string getter returns an empty string instead of null, so display code can use it directly.
 * fileId defaults to 0.
 */
package com.alvatia.model.order;

/**
 * 获取文件列表单元
 */
public class GetFileItem {

	private String redirectUrl; // 文件链接url
	private String ofilename; // 文件名
	private String filext; // 后缀
	private long fileId; // 文件id

	public String getRedirectUrl() {
		return redirectUrl == null ? "" : redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getOfilename() {
		return ofilename == null ? "" : ofilename;
	}

	public void setOfilename(String ofilename) {
		this.ofilename = ofilename;
	}

	public String getFilext() {
		return filext == null ? "" : filext;
	}

	public void setFilext(String filext) {
		this.filext = filext;
	}

	public long getFileId() {
		return fileId;
	}

	public void setFileId(long fileId) {
		this.fileId = fileId;
	}

}
