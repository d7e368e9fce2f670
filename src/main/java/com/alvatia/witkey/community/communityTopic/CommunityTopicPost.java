package com.alvatia.witkey.community.communityTopic;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * Response for creating a topic. ID holds the created topic's id.
 */
public class CommunityTopicPost implements Serializable {
	/**
	 * topicType and checkStatus are boxed, so they stay null when not set, unlike on the topic GET
	 * request.
	 */
	@Post("/community/communityTopic")
	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 话题名称
		 * String   no
		 */
		public String topicName;
		/**
		 * 话题描述
		 * String   no
		 */
		public String topicDescription;
		/**
		 * topic类型
		 * Integer   no
		 */
		public Integer topicType;

		/**
		 * 审核状态
		 * Integer   no
		 */
		public Integer checkStatus;
		/**
		 * topic Icon
		 * String   no
		 */
		public String topicIcon;
	}
	
	/**
     * Integer    not null
     */
    public Integer ID;


}
