/*
 * Bean for one evaluation image, a source address and an original file name; unlike Attachment it
 * is not Serializable.
 */
package com.alvatia.model.draft;

/**
 * 查需求/投标 评价图片
 * 
 */
public class Imgurl {
	String src;
	String ofilename;

	public String getOfilename() {
		return ofilename;
	}

	public String getSrc() {
		return src;
	}

	public void setOfilename(String ofilename) {
		this.ofilename = ofilename;
	}

	public void setSrc(String src) {
		this.src = src;
	}
}
