/*
 * Serializable record for one entry in WorkListResponse's data list. It holds String fields for
 * IDs, flags, counts, text and poster details, plus an int is_usercard and an optional list of
 * Files. Fields and accessors are interleaved, and every field except serialVersionUID and
 * otherFiles is package-private, so code in the same package can read or write them without the
 * setters. Accessors store and return values as given.
 */
package com.alvatia.witkey.model.task;

import java.io.Serializable;
import java.util.List;

public class WorkList implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * IDs are kept as Strings here, unlike the int taskId in ViewTaskRequest.
	 */
	String works_id = null;
	String user_id = null;
	/**
	 * type and task_allot default to "0" rather than null, so their getters return null only after
	 * a setter is passed null.
	 */
	String type = "0";
	String task_allot = "0";
	String watermelon;
	String comment_num;
	String  modeStr=null;
	
	String isview;
	String ball;
	
	String is_water;
	
	public String getIs_water() {
		return is_water;
	}

	public void setIs_water(String is_water) {
		this.is_water = is_water;
	}

	/**
	 * These accessors for waterUser come before its declaration further down; Java allows a field
	 * to be declared anywhere in the class body. waterUser starts null.
	 */
	public String getWaterUser() {
		return waterUser;
	}

	public void setWaterUser(String waterUser) {
		this.waterUser = waterUser;
	}

	String is_ball;
	
	String is_hidden;
	
	String waterUser=null;
	
	
	public String getIsview() {
		return isview;
	}

	public void setIsview(String isview) {
		this.isview = isview;
	}

	public String getBall() {
		return ball;
	}

	public void setBall(String ball) {
		this.ball = ball;
	}

	public String getIs_ball() {
		return is_ball;
	}

	public void setIs_ball(String is_ball) {
		this.is_ball = is_ball;
	}

	public String getIs_hidden() {
		return is_hidden;
	}

	public void setIs_hidden(String is_hidden) {
		this.is_hidden = is_hidden;
	}

	public String getModeStr() {
		return modeStr;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getWatermelon() {
		return watermelon;
	}

	public void setWatermelon(String watermelon) {
		this.watermelon = watermelon;
	}

	public String getTask_allot() {
		return task_allot;
	}

	public void setTask_allot(String task_allot) {
		this.task_allot = task_allot;
	}

	String face = null;
	
	/**
	 * An int flag, unlike the String flags above, so it starts at 0 and can never be null.
	 */
	int is_usercard = 0;
	
	/**
	 * Uses the Files element type, not the Attachment type that Task uses, and stays null until
	 * set. When it is non-null, every element must itself be serializable for a WorkList to
	 * serialize.
	 */
	private List<Files> otherFiles = null;
	
	public List<Files> getOtherFiles() {
		return otherFiles;
	}
	public void setOtherFiles(List<Files> otherFiles) {
		this.otherFiles = otherFiles;
	}
	String content = null;
	String imgurl = null;
	String nickname = null;
	String address = null;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	String datestr = null;
	
	String amount = null;

	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getWorks_id() {
		return works_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public int getIs_usercard() {
		return is_usercard;
	}
	public void setIs_usercard(int is_usercard) {
		this.is_usercard = is_usercard;
	}
	public String getContent() {
		return content;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getNickname() {
		return nickname;
	}
	public String getDatestr() {
		return datestr;
	}
	public void setWorks_id(String works_id) {
		this.works_id = works_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}
	/**
	 * Separate from modeStr; setMode does not change what getModeStr returns.
	 */
	String mode;

	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getMode() {
		return mode;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
