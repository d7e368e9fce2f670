/*
 * Holds one background picture for a user: its int id, the owner's userid, a title, the image
 * address and the client type it belongs to, plus an int isEnabled flag.
 */
package com.alvatia.bundle_userinfo.model;

import com.alvatia.net.JavaBaseResponse;

import java.io.Serializable;

/**
 * Serializable as well as a response, and also nested as the data of UserBackGroundResponse.
 */
public class UserBackGround extends JavaBaseResponse implements Serializable{

	/**
	 * Keep this fixed while the serialized form is unchanged; a different value makes older
	 * serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 2079271999866383076L;

	// 是否可用
	private int isEnabled;

	// 背景所属客户端类型
	private String clientType;

	// 标题
	private String pictureTitle;

	// 背景图片地址
	private String pictureUrl;

	// 用户id
	private String userid;

	// 背景图片id
	private int id;

	public String getClientType() {
		return clientType;
	}

	/**
	 * An int id that reads 0 until set.
	 */
	public int getId() {
		return id;
	}

	// 是否可用
	public int getIsEnabled() {
		// An int, not a boolean, so callers compare it with a value; it reads 0 when never set.
		return isEnabled;
	}

	public String getPictureTitle() {
		return pictureTitle;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	/**
	 * The name has a lowercase i, userid in the field and in its accessors, unlike userId in
	 * VerifyLoginRespose.
	 */
	public String getUserid() {
		return userid;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsEnabled(int isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setPictureTitle(String pictureTitle) {
		this.pictureTitle = pictureTitle;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
