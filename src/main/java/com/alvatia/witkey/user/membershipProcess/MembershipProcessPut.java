package com.alvatia.witkey.user.membershipProcess;

import com.tianpeng.client.tina.annotation.Put;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
*《获取工坊会员升级流程》
*/

public class MembershipProcessPut implements Serializable {

	/**
	 * 返回数据	是否成功	Boolean	
	*/
	public Boolean success;


	/**
	 * Marks the upgrade-flow decision. processType must be 1 (accept) or 2 (cannot handle). All
	 * three fields are boxed, so an unset field stays null.
	 */
	@Put("/user/membershipProcess")

	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 请求参数	处理类型	Integer	必填	1.接受，2.无法处理
		 */
		public Integer processType;

		/**
		 * 请求参数	操作员ID	Integer	必填
		 */
		public Integer operatorId;

		/**
		 * 请求参数	操作员姓名	String	必填
		 */
		public String operatorName;

	}

}
