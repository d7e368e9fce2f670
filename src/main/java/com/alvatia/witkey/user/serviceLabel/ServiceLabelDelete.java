/*
 * Request carries the id of one service label to remove via DELETE /user/serviceLabel; the outer
 * class holds only the success flag returned.
 */
package com.alvatia.witkey.user.serviceLabel;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
*《删除用户服务标签》
*/

public class ServiceLabelDelete implements Serializable {

	/**
	 * 返回数据	是否成功	Boolean	
	*/
	public Boolean success;


	@Delete("/user/serviceLabel")

	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 请求参数	标签Id	Integer	
		 */
		public Integer serviceLabelId;

	}

}
