/*
 * Serializable group entry with an int id, a joined flag and a name, each a plain field with
 * direct accessors.
 */
package com.alvatia.model.im;

import java.io.Serializable;

public class ContactListGroupItem implements Serializable {
	private int groupId;
	private boolean hasJoinGroup;
	private String groupName;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/**
	 * The getter adds the boolean is-prefix to the field name, so it is called isHasJoinGroup
	 * rather than hasJoinGroup.
	 */
	public boolean isHasJoinGroup() {
		return hasJoinGroup;
	}

	public void setHasJoinGroup(boolean hasJoinGroup) {
		this.hasJoinGroup = hasJoinGroup;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
