/*
 * Asks whether a user has opened a shop; userId 0, the int field's default, means the caller, and
 * the answer comes back as a UserShop.
 */
package com.alvatia.witkey.user.userIsOpenShop;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
*《用户是否开过店铺接口》
*/

public class UserIsOpenShopGet implements Serializable {

	/**
	 * 返回数据	用户店铺信息	UserShop	
	*/
	public UserShop data;


	@Get("/user/userIsOpenShop")

	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 用户id（0时，获取接口使用者个人信息）	int	
		 */
		public int userId;

	}

}
