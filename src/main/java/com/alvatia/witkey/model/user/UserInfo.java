/*
 * Carries one user's account and profile data, plus monthly and overall activity figures, on top
 * of the fields of BaseResponse. Each field is read and written only through a matching getter and
 * setter, with no checks, conversion or derived values. The class is Serializable, so a whole
 * instance can be written out and restored. None of its instance fields is marked transient, so
 * every one of them goes into that serialized form.
 */
package com.alvatia.witkey.model.user;

import com.alvatia.net.BaseResponse;

import java.io.Serializable;

public class UserInfo extends BaseResponse implements Serializable {

	/**
	 * A fixed serialVersionUID lets instances written before a compatible change to this class
	 * still be read back after it.
	 */
	private static final long serialVersionUID = -3421254720748665670L;
	
	private String username;
	private String mobile;
	/**
	 * mobile and usermobile are separate fields with no link between them, so setting one leaves
	 * the other unchanged.
	 */
	private String usermobile;
	private String nickname;
	private String user_id;
	private String brandname;
	private String token;
	/**
	 * token and webtoken are likewise independent values.
	 */
	private String webtoken;
	private String face;
	private String password;
	private String address;
	/**
	 * Values that look numeric, such as counts, amounts and scores, are kept as strings. Callers
	 * must parse them and handle null or non-numeric text themselves.
	 */
	private String ability_num;
	private String ability;
	private String lastestIncome;
	/**
	 * Unlike the string fields around it, isgold is an int, so it reads as 0 when never set.
	 */
	private int isgold;
	private String balance;
	private String threeamountrank;

	/**
	 * The monthly figures are all held as strings and stay null until set.
	 */
	private String month_sub_num;
	private String month_bid_num;
	private String month_amount_sub;
	private String month_amount_employ;
	private String month_amount_pai;
	private String month_amount_all;
	private String ability_score;
	private String ability_diff;
	/**
	 * snatchnum and all_snatchnum are ints that default to 0, so an unset count and a real zero
	 * look the same.
	 */
	private int snatchnum;
	private int all_snatchnum;
	private String qq;
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUsermobile() {
		return usermobile;
	}

	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}

	public String getWebtoken() {
		return webtoken;
	}

	public void setWebtoken(String webtoken) {
		this.webtoken = webtoken;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public String getUser_id() {
		return user_id;
	}
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getBrandname() {
		return brandname;
	}
	
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	
	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getFace() {
		return face;
	}
	
	public void setFace(String face) {
		this.face = face;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getAbility_num() {
		return ability_num;
	}
	
	public void setAbility_num(String ability_num) {
		this.ability_num = ability_num;
	}

	public String getAbility() {
		return ability;
	}
	
	public void setAbility(String ability) {
		this.ability = ability;
	}

	public String getLastestIncome() {
		return lastestIncome;
	}

	public void setLastestIncome(String lastestIncome) {
		this.lastestIncome = lastestIncome;
	}

	public int getIsgold() {
		return isgold;
	}

	public void setIsgold(int isgold) {
		this.isgold = isgold;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getThreeamountrank() {
		return threeamountrank;
	}

	public void setThreeamountrank(String threeamountrank) {
		this.threeamountrank = threeamountrank;
	}

	public String getMonth_sub_num() {
		return month_sub_num;
	}

	public void setMonth_sub_num(String month_sub_num) {
		this.month_sub_num = month_sub_num;
	}

	public String getMonth_bid_num() {
		return month_bid_num;
	}

	public void setMonth_bid_num(String month_bid_num) {
		this.month_bid_num = month_bid_num;
	}

	public String getMonth_amount_sub() {
		return month_amount_sub;
	}
	public void setMonth_amount_sub(String month_amount_sub) {
		this.month_amount_sub = month_amount_sub;
	}
	public String getMonth_amount_employ() {
		return month_amount_employ;
	}
	public void setMonth_amount_employ(String month_amount_employ) {
		this.month_amount_employ = month_amount_employ;
	}
	public String getMonth_amount_pai() {
		return month_amount_pai;
	}
	public void setMonth_amount_pai(String month_amount_pai) {
		this.month_amount_pai = month_amount_pai;
	}
	public String getMonth_amount_all() {
		return month_amount_all;
	}
	public void setMonth_amount_all(String month_amount_all) {
		this.month_amount_all = month_amount_all;
	}
	public String getAbility_score() {
		return ability_score;
	}

	public void setAbility_score(String ability_score) {
		this.ability_score = ability_score;
	}

	public String getAbility_diff() {
		return ability_diff;
	}

	public void setAbility_diff(String ability_diff) {
		this.ability_diff = ability_diff;
	}

	public int getSnatchnum() {
		return snatchnum;
	}

	public void setSnatchnum(int snatchnum) {
		this.snatchnum = snatchnum;
	}

	public int getAll_snatchnum() {
		return all_snatchnum;
	}

	public void setAll_snatchnum(int all_snatchnum) {
		this.all_snatchnum = all_snatchnum;
	}

	public String getQq() {
		return qq;
	}

	/**
	 * Each setter stores the given reference as it is, null included. Like the other string
	 * fields, qq stays null until set.
	 */
	public void setQq(String qq) {
		this.qq = qq;
	}
	
}
