/*
 * Serializable file record of filename, filesize, filext and ofilename, all strings, sent in
 * EditWorkRequest.fileInfos.
 */
package com.alvatia.model.draft;

import java.io.Serializable;

/**
 * WorkFileList has the same four fields plus originalFile and key, so copying a WorkFileList into
 * this type keeps only the shared four.
 */
public class SubWorkFileInfoObject implements Serializable {
	private String filename;
	private String filesize;
	private String filext;
	private String ofilename;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public String getFilext() {
		return filext;
	}

	public void setFilext(String filext) {
		this.filext = filext;
	}

	public String getOfilename() {
		return ofilename;
	}

	public void setOfilename(String ofilename) {
		this.ofilename = ofilename;
	}
}
