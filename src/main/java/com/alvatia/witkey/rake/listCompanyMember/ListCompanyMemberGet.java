/*
 * Fetches a paged list of company members for one user: Request picks the user, a sub-account
 * filter and the paging, and the reply returns CompanyMemberDTO rows with total and totalPage.
 */
package com.alvatia.witkey.rake.listCompanyMember;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListCompanyMemberGet implements Serializable {

    /**
     * countTotal, isSubUser and userId are primitive ints, so an unset one is sent as 0; a fresh
     * Request therefore has countTotal 0, the documented no-paging value, and isSubUser 0, not a
     * sub-account.
     */
    @Get(value = "/rake/listCompanyMember")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 是否分页标识,1：需要分页，0：不需要分页；默认为1
         */
        public int countTotal;
        /**
         * 当前页码
         */
        public Integer currentPage;
        /**
         * 分页信息，每页几条
         */
        public Integer pageSize;
        /**
         * 是否是子账号 0 不是 1 是
         */
        public int isSubUser;
        /**
         * 需要获取哪个用户的id
         */
        public int userId;
    }

    /**
     * 列表
     */
    public List<CompanyMemberDTO> list;
    /**
     * 总条数
     */
    public int total;
    /**
     * 总页数
     */
    public int totalPage;
}
