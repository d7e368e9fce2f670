/*
 * DELETE request on the dynamic path carrying the dynamic's ID; the outer class holds a Boolean
 * success flag for the result.
 */
package com.alvatia.witkey.community.communityDynamic;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class CommunityDynamicDelete implements Serializable {
	/**
	 * dynamicId is a boxed Integer, so it stays null if never set.
	 */
	@Delete("/community/communityDynamic")
	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 主键ID
		 * Integer   no
		 */
		public Integer dynamicId;
	}

    /**
     * true表示删除成功，false表示删除失败
     * Boolean    not null
     */
    public Boolean success;

}
