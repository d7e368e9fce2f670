/*
 * Value holder for one avatar entry, pairing a userid with its faceurl, the same two fields that
 * UserFace holds.
 */
package com.alvatia.witkey.model.getHeadPic;

public class GetHeadPicItem {
	private String faceurl;

	private String userid;

	public String getFaceurl() {
		return faceurl;
	}

	public String getUserid() {
		return userid;
	}

	public void setFaceurl(String faceurl) {
		this.faceurl = faceurl;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
