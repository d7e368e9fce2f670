/*
 * Serializable bean describing one attached file by fileName, ofileName, fileExt and originalFile.
 * Each getter maps null to "", so callers never receive null.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class TaskFileFromTaskAddtionFromTaskInfoJava implements Serializable {
	private static final long serialVersionUID = 2111L;
	private String fileName;
	private String ofileName;
	private String fileExt;
	private String originalFile;

	public String getFileName() {
		return fileName == null ? "" : fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getOfileName() {
		return ofileName == null ? "" : ofileName;
	}

	public void setOfileName(String ofileName) {
		this.ofileName = ofileName;
	}

	public String getFileExt() {
		// The extension is also lower-cased, so "PDF" comes back as "pdf", and callers can compare
		// it against lower-case extensions without converting it again.
		return fileExt == null ? "" : fileExt.toLowerCase();
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	public String getOriginalFile() {
		return originalFile == null ? "" : originalFile;
	}

	public void setOriginalFile(String originalFile) {
		this.originalFile = originalFile;
	}
}
