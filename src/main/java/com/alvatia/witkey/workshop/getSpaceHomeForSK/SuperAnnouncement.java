package com.alvatia.witkey.workshop.getSpaceHomeForSK;

import java.io.Serializable;

/**
 * One announcement entry: its id and title.
 */
public class SuperAnnouncement implements Serializable {

	/**
	 * 单个元素	公告ID	Integer	
	*/
	public Integer announcementId;


	/**
	* 单个元素	公告标题	String	
	*/
	public String title;


}
