/*
 * Models a comment list response as nested public classes: the response holds a Data object, which
 * holds a list of dataVO entries, one per comment.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GetDynamicNewsPingLunListResponse  extends BaseResponse{

    public Data data;

    /**
     * Data and dataVO are inner, not static, classes, so each instance belongs to an enclosing
     * response object.
     */
    public class Data {
        public List<dataVO> commentVo;
    }

    public class dataVO {
        /**
         * 评论id
         */
        public int commentId;
        /**
         * 评论内容
         */
        public String content;
        public String createTime;
        /**
         * 动态id
         */
        public int dynamicId;
        /**
         * 动态类型
         */
        public int dynamicType;
        /**
         * 父评论内容
         */
        public String parentsContent;
        /**
         * 评论者id
         */
        public int userId;
        /**
         * 评论者用户名
         */
        public String userName;
    }
}
