package com.alvatia.witkey.space.commonSpace;

import java.io.Serializable;

/**
 * 所有城市
 */
public class Region implements Serializable {

	/**
	 * 编号
	 */
	public int regionId;

	/**
	 * 父级ID
	 */
	public int parentId;

	/**
	 * 等级
	 */
	public int level;

	/**
	 * 中文名称
	 */
	public String regionName;

	/**
	 * 英文名称
	 */
	public String regionEname;

	/**
	 * 行政区划代码
	 */
	public String admincode;

	/**
	 * 经度
	 */
	public double longitude;

	/**
	 * 纬度
	 */
	public double latitude;

	/**
	 * 排序
	 */
	public int sort;

	/**
	 * 邮编
	 */
	public String zipcode;

	/**
	 * currency
	 */
	public String currency;

	/**
	 * 时区
	 */
	public int timediff;

}
