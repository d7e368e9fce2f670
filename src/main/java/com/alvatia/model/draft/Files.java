/*
 * Serializable bean with three package-private strings: a stored file, its extension and the
 * original file name. Code in the same package can read or write them without the accessors.
 */
package com.alvatia.model.draft;

import java.io.Serializable;

public class Files implements Serializable {
    private static final long serialVersionUID = 1L;
    String file;
    String ext;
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
