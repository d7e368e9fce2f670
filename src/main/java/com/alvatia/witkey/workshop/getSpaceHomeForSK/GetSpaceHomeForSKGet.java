/*
 * Loads space home-page data as one SuperSpaceHome; Request declares no fields, and the reply
 * nests banner, classification and workshop objects.
 */
package com.alvatia.witkey.workshop.getSpaceHomeForSK;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
*《空间首页信息-SK》
*/

public class GetSpaceHomeForSKGet implements Serializable {

	/**
	 * 返回数据	SuperSpaceHome	
	*/
	public SuperSpaceHome data;


	@Get("/workshop/getSpaceHomeForSK")

	public static class Request extends RenraTiaBaseRequest {

	}

}
