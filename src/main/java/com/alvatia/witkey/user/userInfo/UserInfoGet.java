/*
 * Gets a UserDetail for Request.userId; its comment says 0 means the caller's own details, and 0
 * is also the default of the int field.
 */
package com.alvatia.witkey.user.userInfo;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
*《获取用户信息接口》
*/

public class UserInfoGet implements Serializable {

	/**
	 * 返回数据	用户信息	UserDetail	
	*/
	public UserDetail data;


	@Get("/user/userInfo")

	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 用户id（0时，获取接口使用者个人信息）	int	
		 */
		public int userId;

	}

}
