/*
 * One avatar entry pairing a user id with a face image URL, both held as strings.
 */
package com.alvatia.model.user_center;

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
