/*
 * Task record extending BaseTask with price, bounty, place, time, count and poster fields, all
 * read and written through plain accessors. Several fields start with non-null defaults, so a new
 * instance reports those values until a setter replaces them; bountyamount, endstr, pubTime,
 * cityName, provinceName and startstr start null. The constructor calls the inherited setIs_pai
 * with 1, and the type pair is overridden to use this class's own field.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.config.BaseTask;

public class PushTask extends BaseTask {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 预算(单位:元)
	 */
	private String at_price = "1";
	/**
	 * 赏金（单位：元）
	 */
	private String bountyamount = null;
	/**
	 * 地点
	 */
	private String cityName;
	/**
	 * 结束时间
	 */
	private String endstr = null;

	/**
	 * 是否可分期付款
	 */
	private Integer isInstallment = 0;
	/**
	 * 最后的签署时间
	 */
	private String lasttime = "100000000";
	/**
	 * 昵称
	 */
	private String nickname = "小明2";
	/**
	 * 可抢单数
	 */
	private String paidangnum = "6";
	/**
	 * 地点
	 */
	private String provinceName;
	/**
	 * 发布时间
	 */
	private String pubTime = null;

	/**
	 * Primitive int starting at 0; no other member of this class reads it.
	 */
	private int septime = 0;
	/**
	 * 开始时间
	 */
	private String startstr;
	/**
	 * 任务类型
	 */
	private Integer type = 1;
	/**
	 * 用户头像小图片
	 */
	private String userface = "http://img.example/user_avat_new/small_avatar.jpg";

	

	/**
	 * Calls the inherited setIs_pai with 1 on each construction, so every PushTask starts with
	 * that value before a caller sets anything.
	 */
	public PushTask() {
		setIs_pai(1);
	}

	public String getAt_price() {
		return at_price;
	}

	public String getBountyamount() {
		return bountyamount;
	}

	public String getCityName() {
		return cityName;
	}

	public String getEndstr() {
		return endstr;
	}

	public Integer getIsInstallment() {
		return isInstallment;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPaidangnum() {
		return paidangnum;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getPubTime() {
		return pubTime;
	}

	public int getSeptime() {
		return septime;
	}

	public String getStartstr() {
		return startstr;
	}

	/**
	 * Reads this class's Integer type field, which starts at 1; since setType only takes an int,
	 * the field never becomes null through these methods, so this unboxing cannot fail.
	 */
	@Override
	public int getType() {
		return type;
	}

	public String getUserface() {
		return userface;
	}

	public void setAt_price(String at_price) {
		this.at_price = at_price;
	}

	public void setBountyamount(String bountyamount) {
		this.bountyamount = bountyamount;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setEndstr(String endstr) {
		this.endstr = endstr;
	}

	public void setIsInstallment(Integer isInstallment) {
		this.isInstallment = isInstallment;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPaidangnum(String paidangnum) {
		this.paidangnum = paidangnum;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public void setSeptime(int septime) {
		this.septime = septime;
	}

	public void setStartstr(String startstr) {
		this.startstr = startstr;
	}

	/**
	 * Boxes the int into this class's own type field, which the overridden getType reads back.
	 */
	@Override
	public void setType(int value) {
		this.type = value;
	}
	
	public void setUserface(String userface) {
		this.userface = userface;
	}

}
