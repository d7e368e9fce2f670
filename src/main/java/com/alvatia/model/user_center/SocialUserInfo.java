/*
 * Serializable record of a social-login user: access and oauth tokens, open id, nickname, type,
 * and three picture strings sized small, middle and large. All eight fields are package-private
 * strings with plain accessors and no defaults, so unset values read as null.
 */
package com.alvatia.model.user_center;

import java.io.Serializable;

/**
 * 社会化登录用户信息
 * 
 */
public class SocialUserInfo implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable after compatible class changes; changing it
	 * makes previously serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	String access_token;
	String largePic;
	String middlePic;
	String nickName;
	String oauth_token;
	String openid;
	String smallPic;
	String type;

	public String getAccess_token() {
		return access_token;
	}

	public String getLargePic() {
		return largePic;
	}

	public String getMiddlePic() {
		return middlePic;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOauth_token() {
		return oauth_token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getSmallPic() {
		return smallPic;
	}

	public String getType() {
		return type;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setLargePic(String largePic) {
		this.largePic = largePic;
	}

	public void setMiddlePic(String middlePic) {
		this.middlePic = middlePic;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
