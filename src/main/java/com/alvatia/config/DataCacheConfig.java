/*
 * Builds two cache key prefixes by putting Config.type in front of fixed text; both fields stay
 * null until init runs, so init must be called first.
 */
package com.alvatia.config;

import com.telnoren.platform.config.Config;

public class DataCacheConfig {
	
	public static String IM_USER_KEY;
	
	public static String IM_GROUP_USER_KEY;
	
	public static void init(){
		IM_USER_KEY = Config.type + "im_user_";
		
		IM_GROUP_USER_KEY = Config.type + "im_group_user_";
	}
	
}
