/*
 * Pair of ids naming a selected channel module inside a group, compared by value.
 */
package com.alvatia.model.main_frame;

public class SelectedModuleBean {
	
	private int channel_id;		//模块id
	private int group_id;		//模块分组id
	public int getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(int channel_id) {
		this.channel_id = channel_id;
	}
	public int getGroup_id() {
		return group_id;
	}
	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	@Override
	public boolean equals(Object o) {
		if(o instanceof SelectedModuleBean){
			return this.getGroup_id() == ((SelectedModuleBean)o).getGroup_id() 
					&& this.getChannel_id() == ((SelectedModuleBean)o).getChannel_id();
		}
		return false;
	}
	

	
}
