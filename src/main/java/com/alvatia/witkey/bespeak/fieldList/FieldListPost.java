/*
 * Paged field listing posted to /bespeak/fieldList for one city or nationwide, returning
 * FieldDetail entries together with total and page counts.
 */
package com.alvatia.witkey.bespeak.fieldList;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class FieldListPost implements Serializable {

    public List<FieldDetail> list;
    /**
     * Primitive counts, so they read 0 rather than null when not set.
     */
    public int total;
    public int totalPage;

    /**
     * cityId, wholeNation and countTotal are primitives that default to 0, which by their comments
     * means not nationwide and no total count, so these must be set explicitly.
     */
    @Post("/bespeak/fieldList")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 城市id
         */
        public int cityId;
        /**
         * 是否全国 1：是 0：不是
         */
        public int wholeNation;
        /**
         * 当前页
         */
        public Integer currentPage;
        /**
         * 当前页行数
         */
        public Integer pageSize;
        /**
         * 是否计算总数 1：是 0：不是
         */
        public int countTotal;
    }

}
