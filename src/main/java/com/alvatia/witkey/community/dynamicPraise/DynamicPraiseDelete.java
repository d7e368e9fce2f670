/*
 * DELETE request on the praise path naming a dynamic and a nickname; the outer success flag
 * reports the result.
 */
package com.alvatia.witkey.community.dynamicPraise;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class DynamicPraiseDelete implements Serializable {
	/**
	 * Carries the same two fields as DynamicPraisePost's request; only the verb annotation
	 * differs.
	 */
	@Delete("/community/dynamicPraise")
	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 用户昵称
		 * String   no
		 */
		public String nickname;
		
		 /**
         * 动态ID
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
