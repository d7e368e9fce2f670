/*
 * Fetches one avatar with GET /user/userAvatar; Request declares no fields, so only what the base
 * request class carries is sent.
 */
package com.alvatia.witkey.user.userAvatar;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.user.common.UserAvatar;

import java.io.Serializable;

/**
*《获取头像接口》
*/

public class UserAvatarGet implements Serializable {

	/**
	 * 返回数据	用户头像	UserAvatar	
	*/
	public UserAvatar data;


	@Get("/user/userAvatar")

	public static class Request extends RenraTiaBaseRequest {

	}

}
