/*
 * Gets one UserCompany record with GET /user/userCompany; Request declares no fields, and
 * UserCompanyBatchGet is the list form of this lookup.
 */
package com.alvatia.witkey.user.userCompany;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.user.common.UserCompany;

import java.io.Serializable;

/**
*《获取用户公司信息接口》
*/

public class UserCompanyGet implements Serializable {

	/**
	 * 返回数据	用户公司信息	UserCompany	
	*/
	public UserCompany data;


	@Get("/user/userCompany")

	public static class Request extends RenraTiaBaseRequest {

	}

}
