package com.alvatia.model.main_frame;

import java.io.Serializable;

public class ChannelModule implements Serializable {
	private int unReadCount;
	private int channelId;
	private boolean showAlone;
	private String title;
	private String groupName;
	private String remark;
	private String imgUrl;
	private boolean selected;
	private int groupId;
	private int jumpType;
	private String jumpUrl;
	private int loginType;
	private String fileKeyFoot;

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public int getChannelId() {
		return channelId;
	}

	public boolean isShowAlone() {
		return showAlone;
	}

	public String getTitle() {
		return title;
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

	public String getImgUrl() {
		return imgUrl;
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

	public int getJumpType() {
		return jumpType;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public int getLoginType() {
		return loginType;
	}

	public String getFileKeyFoot() {
		return fileKeyFoot;
	}
}
