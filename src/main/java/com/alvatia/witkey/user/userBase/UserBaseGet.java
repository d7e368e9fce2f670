/*
 * Gets basic user data as one UserBase; Request declares no fields beyond those of the base
 * request class.
 */
package com.alvatia.witkey.user.userBase;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
*《获取用户基础信息 接口》
*/

public class UserBaseGet implements Serializable {

	/**
	 * 返回数据	
	*/
	public UserBase data;


	@Get("/user/userBase")

	public static class Request extends RenraTiaBaseRequest {

	}

}
