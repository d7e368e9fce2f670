/*
 * Serializable file entry with filext, filename, ofilename, originalFile, key and filesize, all
 * held as strings and null until set.
 */
package com.alvatia.model.draft;

import java.io.Serializable;

public class WorkFileList implements Serializable {
	private String filext;
	private String filename;
	private String ofilename;
	private String originalFile;
	private String key;
	/**
	 * Size is text, so totals or comparisons need a parse; SubWorkFileInfoObject.filesize is also
	 * a String, so copying it across needs no conversion.
	 */
	private String filesize;

	public String getFilext() {
		return filext;
	}

	public void setFilext(String filext) {
		this.filext = filext;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getOfilename() {
		return ofilename;
	}

	public void setOfilename(String ofilename) {
		this.ofilename = ofilename;
	}

	public String getOriginalFile() {
		return originalFile;
	}

	public void setOriginalFile(String originalFile) {
		this.originalFile = originalFile;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
}
