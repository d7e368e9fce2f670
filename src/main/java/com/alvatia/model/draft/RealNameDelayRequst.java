/*
 * Request holding a validVmd string, an isTermValid string that starts as "1", and a map from
 * names to files.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

import java.io.File;
import java.util.HashMap;

public class RealNameDelayRequst extends BaseRequest{
	
	private String validVmd;
	private String isTermValid = "1";
	/**
	 * The map is created eagerly so callers can add entries through getFiles without a null check;
	 * getFiles returns the live map rather than a copy, and setFiles replaces it outright.
	 */
	private HashMap<String,File> files = new HashMap<String,File>();
	public String getValidVmd() {
		return validVmd;
	}
	public void setValidVmd(String validVmd) {
		this.validVmd = validVmd;
	}
	public String getIsTermValid() {
		return isTermValid;
	}
	public void setIsTermValid(String isTermValid) {
		this.isTermValid = isTermValid;
	}
	public HashMap<String, File> getFiles() {
		return files;
	}
	public void setFiles(HashMap<String, File> files) {
		this.files = files;
	}
	
}
