package com.alvatia.witkey.community.communityTopic;

import com.tianpeng.client.tina.annotation.Put;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * Response for updating a topic. success is null if the response omits it.
 */
public class CommunityTopicPut implements Serializable {
	/**
	 * Only checkStatus and username are carried, coded 1 未提交, 2 审核中, 3 不通过, 4 通过. The other topic
	 * fields cannot be changed through this call.
	 */
	@Put("/community/communityTopic")
	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 话题ID
		 * Integer   no
		 */
		public Integer ID;
		/**
		 * 修改人
		 * String   no
		 */
		public String username;
		/**
		 * 审核状态
		 * Integer   no 1 未提交 2 审核中 3 不通过 4 通过
		 */
		public Integer checkStatus;
	}

    /**
     * 执行结果
     * Boolean    not null
     */
    public Boolean success;

}
