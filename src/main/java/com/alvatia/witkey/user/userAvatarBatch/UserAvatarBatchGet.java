/*
 * Batch form of the avatar lookup: Request sends a list of user ids to /user/userAvatarBatch, and
 * the reply returns a list of UserAvatar entries rather than a single data object.
 */
package com.alvatia.witkey.user.userAvatarBatch;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.user.common.UserAvatar;

import java.io.Serializable;
import java.util.List;

/**
*《 批量获取头像接口》
*/

public class UserAvatarBatchGet implements Serializable {

	/**
	 * 返回数据	用户头像列表	List<UserAvatar>	
	*/
	public List<UserAvatar> list;


	@Get("/user/userAvatarBatch")

	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 请求参数	用户id列表	List<Integer>	
		 */
		public List<Integer> userIds;

	}

}
