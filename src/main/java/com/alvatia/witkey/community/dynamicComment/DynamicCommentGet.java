package com.alvatia.witkey.community.dynamicComment;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Paged comment response. total and totalPage are primitive ints and read 0 when absent.
 */
public class DynamicCommentGet implements Serializable {
    /**
     * countTotal is 1 to skip counting and 0 to count. The default of 0 asks for the total.
     * dynamicId selects which dynamic's comments are listed.
     */
    @Get("/community/dynamicComment")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 是否需要查询总记录数 1 不需要 0需要
         * int no
         */
        public int countTotal;
        /**
         * 当前分页
         * Integer   no
         */
        public Integer currentPage;
        /**
         * 每页数量
         * Integer   no
         */
        public Integer pageSize;
        /**
         * 动态ID
         * Integer   no
         */
        public Integer dynamicId;

    }

    /**
     * 总记录数
     * Integer    no
     */
    public int total;
    /**
     * 总页数
     * Integer     no
     */
    public int totalPage;
    /**
     * Comment
     * List    no
     */
    public List<Comment> list;


}
