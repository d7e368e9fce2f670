/*
 * Holds the channel list for the whole process. getInstance creates one SchoolCache on first use,
 * and that instance passes clear, get and set on to its single SchoolChannelObj.
 */
package com.alvatia.plugin.school.model;

import java.util.List;

public class SchoolCache {
	
	private SchoolChannelObj mChannelObj = new SchoolChannelObj();
	
	private static SchoolCache mSchoolCache = null;
	/**
	 * The constructor is private, so getInstance is the only way to get an instance.
	 */
	private SchoolCache(){};
	public static SchoolCache getInstance(){
		if(mSchoolCache == null){
			mSchoolCache = new SchoolCache();
		}
		
		return mSchoolCache;
	}
	
	public void clearChannels(){
		this.mChannelObj.clear();
	}
	
	public List<PopServiceChannelItem> getChannels(){
		return this.mChannelObj.getArrChannels();
	}
	
	public void setChannels(List<PopServiceChannelItem> channels){
		this.mChannelObj.setArrChannels(channels);
	}
	
	
	 
}
