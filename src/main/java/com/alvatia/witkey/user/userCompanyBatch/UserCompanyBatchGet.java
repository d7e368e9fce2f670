/*
 * List form of the company lookup: Request sends a list of user ids to /user/userCompanyBatch, and
 * the reply returns a list of UserCompany records instead of a single data object.
 */
package com.alvatia.witkey.user.userCompanyBatch;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.user.common.UserCompany;

import java.io.Serializable;
import java.util.List;

/**
*《批量拉取用户公司信息》
*/

public class UserCompanyBatchGet implements Serializable {

	/**
	 * 返回数据	用户公司信息	List<UserCompany>	
	*/
	public List<UserCompany> list;


	@Get("/user/userCompanyBatch")

	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 请求数据	用户id	List<Integer>	
		 */
		public List<Integer> userIds;

	}

}
