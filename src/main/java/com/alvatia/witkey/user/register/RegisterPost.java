package com.alvatia.witkey.user.register;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
*《用户注册请求地址》
*/

public class RegisterPost implements Serializable {

	/**
	 * 是否成功	Boolean	
	*/
	public Boolean success;


	/**
	 * Sends a registration. Interest areas go as a list of names, not ids. Every field is boxed or
	 * a reference type, so anything unset stays null.
	 */
	@Post("/user/register")

	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 用户名	String	
		 */
		public String username;

		/**
		 * 用户头像	String	
		 */
		public String avatarUrl;

		/**
		 * 微信用户昵称	String	
		 */
		public String userNickname;

		/**
		 * 所属行业	String	
		 */
		public String industryName;

		/**
		 * 所属部门	String	
		 */
		public String postName;

		/**
		 * 服务类型（标签）	List<String>	
		 */
		public List<String> interestAreasNames;

		/**
		 * 公司名称	String	
		 */
		public String company;

	}

}
