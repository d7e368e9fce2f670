/*
 * Holds one task as a plain data object extending BaseTask, with mostly String fields, a few int
 * and boolean fields, and a nested owner, list of additions and list of attachments. Every field
 * is private and is reached only through its getter and setter, which store and return values as
 * given, with no checks or conversion. The one derived value is getTaskModeStr, which turns the
 * numeric-string taskmode into a display label.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.config.BaseTask;

import java.util.List;

public class Task extends BaseTask {
	private static final long serialVersionUID = 1L;
	/**
	 * All three boolean flags start false, so a new Task reports false from isReaded, isGraped and
	 * isShowContact until a setter changes them.
	 */
	private boolean readed = false;
	private boolean graped = false;
	private boolean isShowContact = false;
	/**
	 * Stored as a String but read as an integer by getTaskModeStr; the default "0" maps to the
	 * "普通" label.
	 */
	private String taskmode = "0";
	
	private String amount;
	private String face;
	private String content;
	private String content_html;
	private String content_br;
	private String end_str;
	private String strendtime;
	private String address;
	private String nickname;
	private String expenditure;
	private String state;
	private String datestr;
	private String ispart;
	private String user_id;
	private String latitude;
	private String longitude;
	private int curr_state;
	private int button;
	private String subdesc;
	
	private String comment_num;
	private String  hosted_amount;
	private String  hosted_num;
	private int is_goldtask;
	
	private List<Addition> additional;
	private TaskOwner owner;
	private List<Attachment> files;
	
	/**
	 * These three ints start at 0, the same value an uninitialized int field such as is_goldtask
	 * or button gets.
	 */
	private int isgold = 0;
	private int isaccept = 0;
	private int issuccess = 0;
	
	private String ishosted;
	
	
	public List<Addition> getAdditional() {
		return additional;
	}
	public String getAddress() {
		return address;
	}
	
	public String getAmount() {
		return amount;
	}
	public int getButton() {
		return button;
	}
	
	public String getComment_num() {
		return comment_num;
	}
	public String getContent() {
		return content;
	}
	public String getContent_br() {
		return content_br;
	}
	public String getContent_html() {
		return content_html;
	}
	public int getCurr_state() {
		return curr_state;
	}
	public String getDatestr() {
		return datestr;
	}
	public String getEnd_str() {
		return end_str;
	}
	public String getExpenditure() {
		return expenditure;
	}
	/**
	 * Overrides BaseTask's accessor to read this class's own face field; the matching setFace
	 * override writes the same field, so the pair stays consistent.
	 */
	@Override
	public String getFace() {
		return face;
	}
	public List<Attachment> getFiles() {
		return files;
	}
	public String getHosted_amount() {
		return hosted_amount;
	}
	public String getHosted_num() {
		return hosted_num;
	}
	public int getIs_goldtask() {
		return is_goldtask;
	}

	public int getIsaccept() {
		return isaccept;
	}
	public int getIsgold() {
		return isgold;
	}
	public String getIshosted() {
		return ishosted;
	}
	public String getIspart() {
		return ispart;
	}
	public int getIssuccess() {
		return issuccess;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getNickname() {
		return nickname;
	}
	
	public TaskOwner getOwner() {
		return owner;
	}
	public String getState() {
		return state;
	}
	public String getStrendtime() {
		return strendtime;
	}
	public String getSubdesc() {
		return subdesc;
	}
	/**
	 * Maps taskmode to a label: 0 to "普通", 1 to "比稿", 2 to "雇佣", 3 to "购买服务", 4 to "招标" and 5 to
	 * "计件". For example, after setTaskmode("4") this returns "招标". Any other integer, such as "9"
	 * or "-1", matches no case, so the initial "普通" is returned.
	 */
	public String getTaskModeStr(){
		String str = "普通";
		// Integer.parseInt throws NumberFormatException if taskmode is null, empty, padded with
		// spaces or not a decimal integer (for example "1.0"), so taskmode must hold a plain
		// integer string before this is called.
		switch (Integer.parseInt(taskmode)) {
		case 0:
			str = "普通";
			break;
		case 1:
			str = "比稿";
			break;
		case 2:
			str = "雇佣";
			break;
		case 3:
			str = "购买服务";
			break;
		case 4:
			str = "招标";
			break;
		case 5:
			str = "计件";
			break;
		}
		return str;
	}
	public String getTaskmode() {
		return taskmode;
	}
	public String getUser_id() {
		return user_id;
	}
	
	public boolean isGraped() {
		return graped;
	}
	public boolean isReaded() {
		return readed;
	}
	public boolean isShowContact() {
		return isShowContact;
	}
	public void setAdditional(List<Addition> additional) {
		this.additional = additional;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setButton(int button) {
		this.button = button;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContent_br(String content_br) {
		this.content_br = content_br;
	}
	public void setContent_html(String content_html) {
		this.content_html = content_html;
	}
	public void setCurr_state(int curr_state) {
		this.curr_state = curr_state;
	}
	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}
	public void setEnd_str(String end_str) {
		this.end_str = end_str;
	}
	public void setExpenditure(String expenditure) {
		this.expenditure = expenditure;
	}
	@Override
	public void setFace(String face) {
		this.face = face;
	}
	public void setFiles(List<Attachment> files) {
		this.files = files;
	}
	public void setGraped(boolean graped) {
		this.graped = graped;
	}
	public void setHosted_amount(String hosted_amount) {
		this.hosted_amount = hosted_amount;
	}
	public void setHosted_num(String hosted_num) {
		this.hosted_num = hosted_num;
	}
	public void setIs_goldtask(int is_goldtask) {
		this.is_goldtask = is_goldtask;
	}
	public void setIsaccept(int isaccept) {
		this.isaccept = isaccept;
	}
	public void setIsgold(int isgold) {
		this.isgold = isgold;
	}
	public void setIshosted(String ishosted) {
		this.ishosted = ishosted;
	}
	public void setIspart(String ispart) {
		this.ispart = ispart;
	}
	public void setIssuccess(int issuccess) {
		this.issuccess = issuccess;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public void setOwner(TaskOwner owner) {
		this.owner = owner;
	}
	public void setReaded(boolean readed) {
		this.readed = readed;
	}
	/**
	 * Bean-style pair for the isShowContact field: the getter is isShowContact() and the setter
	 * drops the "is", so the property name is showContact.
	 */
	public void setShowContact(boolean isShowContact) {
		this.isShowContact = isShowContact;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setStrendtime(String strendtime) {
		this.strendtime = strendtime;
	}
	public void setSubdesc(String subdesc) {
		this.subdesc = subdesc;
	}
	/**
	 * Stores the value without parsing it; a non-numeric value only fails later, when
	 * getTaskModeStr parses it.
	 */
	public void setTaskmode(String taskmode) {
		this.taskmode = taskmode;
	}
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
