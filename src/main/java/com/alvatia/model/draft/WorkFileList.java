package com.alvatia.model.draft;

import java.io.Serializable;

public class WorkFileList implements Serializable {
	private String filext;
	private String filename;
	private String ofilename;
	private String originalFile;
	private String key;
	private String filesize;

	public String getFilext() {
		return filext;
	}

	public String getFilename() {
		return filename;
	}

	public String getOfilename() {
		return ofilename;
	}

	public String getOriginalFile() {
		return originalFile;
	}

	public String getKey() {
		return key;
	}

	public String getFilesize() {
		return filesize;
	}
}
