package com.alvatia.witkey.model.work;

import com.alvatia.net.BaseResponse;
import com.alvatia.witkey.model.task.Files;

import java.util.List;

/**
 * Response describing one work entry: ids, author face and nickname, content with attached files
 * and image urls, plus assorted flag, mode, amount and comment-count strings. Every member is a
 * plain field with a getter and setter; no value is checked or converted.
 */
public class WorkResponse extends BaseResponse {
	/**
	 * The explicit null initialisers match the defaults Java already gives String and List fields.
	 */
	String works_id = null;
	String user_id = null;
	String face = null;
	/**
	 * The only numeric field; it defaults to 0, while the other flags are Strings.
	 */
	int is_usercard = 0;
	/**
	 * files and imgurl start null rather than empty, so code iterating attachments must check for
	 * null first.
	 */
	List<Files> files = null;
	String content = null;
	List<Imgurl> imgurl = null;
	String nickname = null;
	/**
	 * Fields without an initialiser, like this one, are null as well until set.
	 */
	String ball;
	String water_user = null;
	String is_ball;
	String is_water;
	String watermelon;
	String address = null;
	String datestr = null;
	String mode;
	String modeStr = null;
	String isview;
	String is_hidden;
	/**
	 * task_allot and type are the only fields that start non-null, holding the text "0", so their
	 * getters return "0" when never set; compare them as strings, e.g. "0".equals(getType()).
	 */
	String task_allot = "0";
	String type = "0";
	
	String amount = null;
	
	
	/**
	 * The comment count is a String, so it must be parsed before any arithmetic.
	 */
	String comment_num;
	
	public String getAddress() {
		return address;
	}
	public String getAmount() {
		return amount;
	}
	public String getBall() {
		return ball;
	}
	public String getComment_num() {
		return comment_num;
	}
	public String getContent() {
		return content;
	}
	public String getDatestr() {
		return datestr;
	}
	public String getFace() {
		return face;
	}
	public List<Files> getFiles() {
		return files;
	}
	public List<Imgurl> getImgurl() {
		return imgurl;
	}
	public String getIs_ball() {
		return is_ball;
	}
	public String getIs_hidden() {
		return is_hidden;
	}
	public int getIs_usercard() {
		return is_usercard;
	}
	public String getIs_water() {
		return is_water;
	}
	public String getIsview() {
		return isview;
	}
	
	public String getMode() {
		return mode;
	}
	public String getModeStr() {
		return modeStr;
	}
	
	public String getNickname() {
		return nickname;
	}
	public String getTask_allot() {
		return task_allot;
	}
	public String getType() {
		return type;
	}
	public String getUser_id() {
		return user_id;
	}
	
	public String getWater_user() {
		return water_user;
	}
	public String getWatermelon() {
		return watermelon;
	}
	public String getWorks_id() {
		return works_id;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setBall(String ball) {
		this.ball = ball;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public void setFiles(List<Files> files) {
		this.files = files;
	}
	public void setImgurl(List<Imgurl> imgurl) {
		this.imgurl = imgurl;
	}
	public void setIs_ball(String is_ball) {
		this.is_ball = is_ball;
	}
	public void setIs_hidden(String is_hidden) {
		this.is_hidden = is_hidden;
	}
	public void setIs_usercard(int is_usercard) {
		this.is_usercard = is_usercard;
	}
	public void setIs_water(String is_water) {
		this.is_water = is_water;
	}
	public void setIsview(String isview) {
		this.isview = isview;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setModeStr(String modeStr) {
		this.modeStr = modeStr;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setTask_allot(String task_allot) {
		// Passing null here replaces the "0" default with null.
		this.task_allot = task_allot;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setWater_user(String water_user) {
		this.water_user = water_user;
	}
	public void setWatermelon(String watermelon) {
		this.watermelon = watermelon;
	}
	public void setWorks_id(String works_id) {
		this.works_id = works_id;
	}
	
	
}
