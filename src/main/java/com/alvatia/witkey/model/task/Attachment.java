/*
 * Serializable holder for one attachment: type, size, source paths, the file name and an image
 * flag, each read and written through plain accessors.
 */
package com.alvatia.witkey.model.task;

import java.io.Serializable;

/**
 * 附件
 */
public class Attachment implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable across builds; changing it makes data
	 * serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 附件类型
	 */
	private int type;
	/**
	 * Held as an int, so sizes above Integer.MAX_VALUE cannot be stored.
	 */
	private int filesize;
	private String src;
	private String hugesrc;
	private String ofilename;
	/** 1 when the file is an image. */
	private int ispic;

	public int getIspic() {
		return ispic;
	}

	public void setIspic(int ispic) {
		this.ispic = ispic;
	}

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

	/**
	 * type and ispic are primitive ints, so both read 0 until set.
	 */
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
