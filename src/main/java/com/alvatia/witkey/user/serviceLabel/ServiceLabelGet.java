/*
 * Fetches service labels where Request.fetchType picks 1 for all labels or 2 for the caller's own;
 * the reply fills list with ServiceLabel entries.
 */
package com.alvatia.witkey.user.serviceLabel;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
*《获取用户服务标签》
*/

public class ServiceLabelGet implements Serializable {

	/**
	 * 返回数据	服务标签	List<ServiceLabel>	
	*/
	public List<ServiceLabel> list;


	@Get("/user/serviceLabel")

	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 请求参数	拉取类型	Integer	1:拉取所有服务标签2:拉取个人服务标签列表
		 */
		public Integer fetchType;

	}

}
