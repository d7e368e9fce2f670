/*
 * Holder for a list of channel module groups whose getter never returns null.
 */
package com.alvatia.model.main_frame;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部模块实体类
 */
public class ModuleBean {
	
	private List<ChannelModuleGroup> mModuleGroup;

	public List<ChannelModuleGroup> getModuleGroup() {
		// The field carries an "m" prefix, but the accessors use getModuleGroup and
		// setModuleGroup, so bean tools see a property named moduleGroup.
		return null ==mModuleGroup? new ArrayList<ChannelModuleGroup>(0):mModuleGroup;
	}

	public void setModuleGroup(List<ChannelModuleGroup> moduleGroup) {
		this.mModuleGroup = moduleGroup;
	}

}
