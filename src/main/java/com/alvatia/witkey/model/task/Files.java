/*
 * Serializable holder for one file: extension, file value and file name, each a plain string.
 */
package com.alvatia.witkey.model.task;

import java.io.Serializable;

public class Files implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These fields have package access, so other classes in this package can read and write them
	 * without the getters.
	 */
	String ext;
	String file;
	String ofilename;

	public String getExt() {
		return ext;
	}

	public String getFile() {
		return file;
	}

	public String getOfilename() {
		return ofilename;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setOfilename(String ofilename) {
		this.ofilename = ofilename;
	}

}
