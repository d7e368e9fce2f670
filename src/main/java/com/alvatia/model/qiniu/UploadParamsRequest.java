/*
 * Request body for the upload parameter call, turned into JSON by UploadParamsObject: the file
 * names, an optional upType, and printmark.
 */
package com.alvatia.model.qiniu;

import com.alvatia.model.base.BaseRequest;

import java.util.List;

public class UploadParamsRequest extends BaseRequest{
	List<String> fileNames;
	/**
	 * Stays null unless set; the upload overloads without a type pass null.
	 */
	private Integer upType = null;
	private int printmark;
	
	public List<String> getFileNames() {
		return fileNames;
	}
	
	public void setFileNames(List<String> fileNames) {
		this.fileNames = fileNames;
	}
	
	public Integer getUpType() {
		return upType;
	}

	public void setUpType(Integer upType) {
		this.upType = upType;
	}

	public int getPrintmark() {
		return printmark;
	}

	public void setPrintmark(int printmark) {
		this.printmark = printmark;
	}
}
