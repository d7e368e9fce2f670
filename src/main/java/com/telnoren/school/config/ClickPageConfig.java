/*
 * Maps activity canonical class names to page names for click reporting. BaseActivity passes
 * CLICK_PAGE_MAP to ZbjClickManager.addPageMaps. The map is filled in a static block when the
 * class loads.
 */
package com.telnoren.school.config;

import com.telnoren.school.activity.ChannelActivity;
import com.telnoren.school.activity.SchoolHomeActivity;
import com.telnoren.school.activity.ServiceDetailActivity;
import com.telnoren.school.activity.ServiceWebDetailActivity;

import java.util.HashMap;

public class ClickPageConfig {
	
	public final static String COLLEGE = "college";
	public final static String COLLEGE_DETAIL = "college_detail";
	public final static String COLLEGE_COLUMN = "column";
	
	/**
	 * The map is public and mutable, so any caller can add entries.
	 */
	public static HashMap<String, String> CLICK_PAGE_MAP = new HashMap<String, String>();
	
	static {
		CLICK_PAGE_MAP.put(SchoolHomeActivity.class.getCanonicalName(), COLLEGE);
		CLICK_PAGE_MAP.put(ServiceDetailActivity.class.getCanonicalName(), COLLEGE_DETAIL);
		// Both detail activities report under the same college_detail page name.
		CLICK_PAGE_MAP.put(ServiceWebDetailActivity.class.getCanonicalName(), COLLEGE_DETAIL);
		CLICK_PAGE_MAP.put(ChannelActivity.class.getCanonicalName(), COLLEGE_COLUMN);
	}
}
