package com.alvatia.witkey.rake.batchGetAccount;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
  * 跟据用户id获取用户信息
*/
public class BatchGetAccountPost implements Serializable {

    /**
     * 个人账户列表
     */
    public List<AccountDTO> list;

    /**
     * 跟据用户id获取用户信息
     */
    @Post("/rake/batchGetAccount")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * id
         */

        public List<AccountIdDTO> accountIds;

        /**
         * 是否包括企业账户信息, 0 不包括， 1包括
         */

        public int isCompany;

        /**
         * 是否包括会员信息, 0 不包括， 1包括
         */

        public int isMember;

    }
}
