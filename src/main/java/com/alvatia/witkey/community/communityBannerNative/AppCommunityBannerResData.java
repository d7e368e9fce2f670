package com.alvatia.witkey.community.communityBannerNative;

import java.io.Serializable;

/**
 * Banner returned by the native endpoint. bannerId is a Long here but an Integer in
 * CommunityBanner, so the two types cannot share id handling without conversion.
 */
public class AppCommunityBannerResData implements Serializable {

	/**
	 * 主键ID Long no
	 */
	public Long bannerId;

	/**
	 * BannerURL String no
	 */
	public String bannerUrl;

	/**
	 * banner标题 String no
	 */
	public String title;

	/**
	 * Banner类型 Integer no 1:URL 2:活动 3:文章
	 */
	public Integer bannerType;

	/**
	 * 封面图 String no
	 */
	public String coverImageUrl;

	/**
	 * code Integer no
	 */
	public Integer code;


	/**
	 *  native跳转类型
	 * */
	public long jumpTypeId;

	/**
	 * native跳转值
	 * */
	public String jumpValue;
}
