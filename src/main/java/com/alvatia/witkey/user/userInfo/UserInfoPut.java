package com.alvatia.witkey.user.userInfo;

import com.tianpeng.client.tina.annotation.Put;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
*《编辑用户信息接口》
*/

public class UserInfoPut implements Serializable {

	/**
	 * 是否成功	Boolean	
	*/
	public Boolean success;


	/**
	 * Edits the user profile. birthday, sex and skipGuide are primitives, so when not set they
	 * hold 0. That cannot be told apart from an explicit 0, which means female for sex and not
	 * skipped for skipGuide. Service labels and interest areas go as name lists, not ids.
	 */
	@Put("/user/userInfo")

	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 用户昵称	String	
		 */
		public String username;

		/**
		 * 用户邮箱	String	
		 */
		public String email;

		/**
		 * 用户生日	long	
		 */
		public long birthday;

		/**
		 * 用户头像信息	String	
		 */
		public String avatarUrl;

		/**
		 * 用户性别	int	0女1男
		 */
		public int sex;

		/**
		 * 个人介绍	String	
		 */
		public String introduction;

		/**
		 * 职位信息	String	
		 */
		public String postName;

		/**
		 * 公司信息	String	
		 */
		public String company;

		/**
		 * 企业简介	String	
		 */
		public String companyIntroduction;

		/**
		 * 所在省信息	String	
		 */
		public String workProvinceName;

		/**
		 * 所在市	String	
		 */
		public String workCityName;

		/**
		 * 所在区县	String	
		 */
		public String workTownName;

		/**
		 * 关注领域	List<String>	
		 */
		public List<String> interestAreasNames;

		/**
		 * 所属行业（几个一级目录）	String	
		 */
		public String industryName;

		/**
		 * 是否跳过引导流程	int	
		 */
		public int skipGuide;

		/**
		 * 服务类型（标签）	List<String>	
		 */
		public List<String> serviceLabelNames;

	}

}
