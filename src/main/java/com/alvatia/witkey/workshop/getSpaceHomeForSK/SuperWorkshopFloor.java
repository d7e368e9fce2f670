package com.alvatia.witkey.workshop.getSpaceHomeForSK;

import java.io.Serializable;

/**
 * Every numeric field is a primitive int, so a value missing from the data reads as 0, not null.
 */
public class SuperWorkshopFloor implements Serializable {

	/**
	 * 单个元素	楼层编号	int	
	*/
	public int floorCode;


	/**
	* 单个元素	工坊Id	int	
	*/
	public int workshopId;


	/**
	* 单个元素	城市ID	int	
	*/
	public int cityId;


	/**
	* 单个元素	城市名	String	
	*/
	public String cityName;


	/**
	* 单个元素	工坊名称	String	
	*/
	public String workshopName;


	/**
	* 单个元素	封面地址	String	
	*/
	public String coverImageUrl;


	/**
	* 单个元素	主键id	int	
	*/
	public int sId;


}
