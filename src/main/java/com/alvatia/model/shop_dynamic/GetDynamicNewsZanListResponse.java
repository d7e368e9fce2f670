/*
 * Models a praise list response the same way: a Data object holding a list of dataVo entries, each
 * with one praise's fields.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GetDynamicNewsZanListResponse extends BaseResponse {

    public Data data;

    public class Data {
        public List<dataVo> praiseVo;
    }

    /**
     * Times are held as strings, not longs, so no parsing happens in this class.
     */
    public class dataVo {
        /**
         * 动态内容
         */
        public String content;
        /**
         * 点赞时间
         */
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
         * 点赞id
         */
        public int praiseId;
        /**
         * 点赞者id
         */
        public int userId;
        /**
         * 点赞者用户名
         */
        public String userName;
    }
}
