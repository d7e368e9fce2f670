/*
 * User profile model that is itself a BaseResponse and Serializable. It holds identity strings
 * (user id, username, nickname, two mobile fields, token), two face strings, four ability strings
 * and a verification string. It also holds a SignLevel, a realstatus int, the latest income and a
 * shop-opened flag. The getters for ability, nickname and user_id replace null with an empty
 * string; every other getter returns its field untouched, so those can yield null.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.order.SignLevel;

import java.io.Serializable;

/**
 * 普通登录实体
 * 
 */
public class UserInfo extends BaseResponse implements Serializable{

	/**
	 * An explicit id keeps serialized UserInfo readable across compatible edits. Because the class
	 * extends BaseResponse, fields inherited from it are serialized only if that base class is
	 * Serializable too.
	 */
	private static final long serialVersionUID = -3421254720748665670L;
	
	private String user_id; // 用户ID
	/**
	 * usermobile and mobile are separate fields with separate accessors. Nothing here keeps them
	 * in step, so setting one leaves the other unchanged.
	 */
	private String usermobile; // 用户手机
	private String face; // 用户头像
	private String bigface; // 用户头像
	private String token; // 用户token
	private String mobile; // 用户手机
	private String nickname; // 用户昵称
	private String ability;
	private String ability_diff;
	private String ability_num;
	private String ability_score;
	private String verification;
	private SignLevel signlevel; // 用户等级
	private String username;
	private int realstatus;
	/**
	 * Income is held as a String, so callers must parse it and handle null before treating it as a
	 * number.
	 */
	private String lastestIncome;  // 最新收益
	private boolean openShopInTianpeng;  // 是否在天鹏开设过店铺

	public String getAbility() {
		// This getter returns an empty string in place of null, but ability_diff, ability_num and
		// ability_score below return null when unset.
		return ability == null ? "" : ability;
	}

	public String getAbility_diff() {
		return ability_diff;
	}

	public String getAbility_num() {
		return ability_num;
	}

	public String getAbility_score() {
		return ability_score;
	}

	public String getBigface() {
		return bigface;
	}

	public String getFace() {
		return face;
	}
	
	public String getLastestIncome() {
		return lastestIncome;
	}

	public String getMobile() {
		return mobile;
	}
	
	public String getNickname() {
		return nickname == null ? "" : nickname;
	}
	
	
	public int getRealstatus() {
		return realstatus;
	}

	public SignLevel getSignlevel() {
		return signlevel;
	}

	public String getToken() {
		return token;
	}

	public String getUser_id() {
		return user_id == null ? "" : user_id;
	}

	public String getUsermobile() {
		return usermobile;
	}

	public String getUsername() {
		return username;
	}

	public String getVerification() {
		return verification;
	}

	/**
	 * 是否在天鹏开设过店铺
	 */
	public boolean isOpenShopInTianpeng() {
		return openShopInTianpeng;
	}
	
	public void setAbility(String ability) {
		this.ability = ability;
	}

	public void setAbility_diff(String ability_diff) {
		this.ability_diff = ability_diff;
	}

	public void setAbility_num(String ability_num) {
		this.ability_num = ability_num;
	}

	public void setAbility_score(String ability_score) {
		this.ability_score = ability_score;
	}

	public void setBigface(String bigface) {
		this.bigface = bigface;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setLastestIncome(String lastestIncome) {
		this.lastestIncome = lastestIncome;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	/**
	 * 是否在天鹏开设过店铺
	 * 
	 * @param openShopInTianpeng
	 */
	public void setOpenShopInTianpeng(boolean openShopInTianpeng) {
		this.openShopInTianpeng = openShopInTianpeng;
	}

	public void setRealstatus(int realstatus) {
		this.realstatus = realstatus;
	}

	public void setSignlevel(SignLevel signlevel) {
		this.signlevel = signlevel;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVerification(String verification) {
		this.verification = verification;
	}
	


}
