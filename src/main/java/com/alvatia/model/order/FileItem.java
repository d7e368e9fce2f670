/*
 * Serializable description of one file by its file string, size, extension and ofilename. The size
 * is held as text rather than a number, so callers that compare or sum sizes must parse it first.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class FileItem implements Serializable {
	private String file;
	private String size;
	private String ext;
	private String ofilename;

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getOfilename() {
		return ofilename;
	}

	public void setOfilename(String ofilename) {
		this.ofilename = ofilename;
	}
}
