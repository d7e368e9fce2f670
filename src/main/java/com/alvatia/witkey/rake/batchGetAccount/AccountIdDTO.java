/*
 * Pairs userId with isSubUser to name one account in BatchGetAccountPost.Request.accountIds.
 */
package com.alvatia.witkey.rake.batchGetAccount;

import java.io.Serializable;

public class AccountIdDTO implements Serializable {

    /**
     * 是否是子账户
     */
    public Integer isSubUser;

    /**
     * 用户id
     */
    public Integer userId;

}
