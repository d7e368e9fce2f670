/*
 * Serializable bean describing one attachment on a requirement or bid: a type code, source and
 * large-image addresses, the original file name and a size.
 */
package com.alvatia.model.draft;

import java.io.Serializable;

/**
 * 查需求/投标 附件
 * 
 */
public class Attachment implements Serializable {
	private static final long serialVersionUID = 1L;
	private int type;// 类型 3-图片 5-音频 1-普通文件
	private String src;// 文件资源地址 操作：附件缩略图地址，音频文件地址
	private String hugesrc;// 大图地址
	private String ofilename;// 文件名称
	/**
	 * Held as int, so a size above Integer.MAX_VALUE (2147483647) cannot be stored.
	 */
	private int filesize;// 附件大小

	public int getFilesize() {
		return filesize;
	}

	public String getHugesrc() {
		return hugesrc;
	}

	public String getOfilename() {
		return ofilename;
	}

	public String getSrc() {
		return src;
	}

	public int getType() {
		return type;
	}

	public void setFilesize(int filesize) {
		this.filesize = filesize;
	}

	public void setHugesrc(String hugesrc) {
		this.hugesrc = hugesrc;
	}

	public void setOfilename(String ofilename) {
		this.ofilename = ofilename;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setType(int type) {
		this.type = type;
	}
}
