/*
 * Holds the channel list that sits behind SchoolCache.
 */
package com.alvatia.plugin.school.model;

import java.util.List;

public class SchoolChannelObj {
	private List<PopServiceChannelItem> mArrChannels;
	
	/**
	 * Empties the held list in place rather than dropping it, so any holder of the same list sees
	 * it empty; a null list is left alone.
	 */
	public void clear(){
		if(mArrChannels != null){
			mArrChannels.clear();
		}
	}

	public List<PopServiceChannelItem> getArrChannels() {
		return mArrChannels;
	}

	public void setArrChannels(List<PopServiceChannelItem> arrChannels) {
		this.mArrChannels = arrChannels;
	}
}
