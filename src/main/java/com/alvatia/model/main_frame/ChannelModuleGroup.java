/*
 * Serializable named group holding a list of ChannelModule entries. The list is stored and
 * returned by reference, so edits made through the getter change this group, and it is null until
 * set.
 */
package com.alvatia.model.main_frame;

import java.util.List;
import java.io.Serializable;

public class ChannelModuleGroup implements Serializable {
	private List<ChannelModule> channelModule;
	private String groupName;

	public List<ChannelModule> getChannelModule() {
		return channelModule;
	}

	public void setChannelModule(List<ChannelModule> channelModule) {
		this.channelModule = channelModule;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
