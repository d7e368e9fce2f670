package com.alvatia.witkey.community.communityBanner;

import java.io.Serializable;

/**
 * Every field is boxed, so any of them can be null when the response omits it. bannerType takes 1
 * URL, 2 活动 or 3 文章.
 */
public class CommunityBanner implements Serializable{
    /**
     * 主键ID
     * Integer    no
     */
	public Integer bannerId;
	
	 /**
     * BannerURL
     * String    no
     */
	public String bannerUrl;
	
	 /**
     * banner标题
     * String    no
     */
	public String title;
	
	 /**
     * Banner类型
     * Integer    no  1:URL  2:活动 3:文章
     */
	public Integer bannerType;
	
	 /**
     * 封面图
     * String    no
     */
	public String coverImageUrl;
	
	 /**
     * code
     * Integer    no
     */
	public Integer code;
}
