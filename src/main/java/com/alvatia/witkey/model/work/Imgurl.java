package com.alvatia.witkey.model.work;

/**
 * Holds one image entry: an ofilename string and a src string, both null until set.
 */
public class Imgurl {
	String ofilename;
	String src;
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
