/*
 * Serializable entry for one channel tile, holding its id, title, text, image link, unread count,
 * selection and grouping state, and jump settings. ChannelModuleGroup gathers these into a named
 * list. Every field is a plain value with a direct getter and setter, and nothing is checked.
 */
package com.alvatia.model.main_frame;

import java.io.Serializable;

public class ChannelModule implements Serializable {
	/**
	 * Primitive int, so a tile with no count set reads 0.
	 */
	private int unReadCount;
	private int channelId;
	private boolean showAlone;
	private String title;
	/**
	 * groupName is also held on ChannelModuleGroup, and nothing here keeps the two in step.
	 */
	private String groupName;
	private String remark;
	private String imgUrl;
	/**
	 * A flag on each item; setting it here does not clear the selection on other items.
	 */
	private boolean selected;
	/**
	 * An int group id, while EditAutoReplyRequest and GetUserGroupIdResponse use long.
	 */
	private int groupId;
	/**
	 * jumpType and jumpUrl are independent fields, and the class does not require a URL for any
	 * type.
	 */
	private int jumpType;
	private String jumpUrl;
	private int loginType;
	private String fileKeyFoot;

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public boolean isShowAlone() {
		return showAlone;
	}

	public void setShowAlone(boolean showAlone) {
		this.showAlone = showAlone;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getJumpType() {
		return jumpType;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getFileKeyFoot() {
		return fileKeyFoot;
	}

	public void setFileKeyFoot(String fileKeyFoot) {
		this.fileKeyFoot = fileKeyFoot;
	}
}
