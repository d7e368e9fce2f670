/*
 * Adds a user-defined service label by name with POST /user/serviceLabel, the same path the get
 * and delete requests use; the reply is a success flag.
 */
package com.alvatia.witkey.user.serviceLabel;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
*《添加用户自定义服务标签》
*/

public class ServiceLabelPost implements Serializable {

	/**
	 * 返回数据	是否成功	Boolean	
	*/
	public Boolean success;


	@Post("/user/serviceLabel")

	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 请求参数	标签名	String	
		 */
		public String serviceLabelName;

	}

}
