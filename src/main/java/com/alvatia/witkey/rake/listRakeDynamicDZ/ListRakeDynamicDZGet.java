/*
 * Fetches a page of the DZ dynamic feed, which mixes in ads, tribes, courses and activities. The
 * reply carries per-section counters (adPageNum, circlePageNum, coursePageNum, activityPageNum),
 * threadBoundaryId, updateNumber, total, totalPage and a TopDynamicData. The Request has fields of
 * the same names and types for the four counters and threadBoundaryId, so a caller can copy each
 * reply's values into the next request.
 */
package com.alvatia.witkey.rake.listRakeDynamicDZ;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.rake.listTotaltRakeDynamic.TopDynamicData;

import java.io.Serializable;

/**
 * The TopDynamicData here is the one from the listTotaltRakeDynamic package, not the same-named
 * class in listRakeDynamicWithSystem.
 */
public class ListRakeDynamicDZGet implements Serializable {
    /**
     * 第几条活动信息
     */
    public Integer activityPageNum;
    /**
     * 第几条广告信息
     */
    public Integer adPageNum;
    /**
     * 第几条部落信息
     */
    public Integer circlePageNum;
    /**
     * 第几条课程信息
     */
    public Integer coursePageNum;
    /**
     * 判断标识符
     * 广告板块：广告相关信息
     * 部落板块：部落相关信息
     * 广积板块：广积相关信息
     * 课堂板块：课堂相关信息
     * 活动板块：活动相关信息
     */
    public String threadBoundaryId;
    /**
     * 到第几个轮播位置下拉，根据其值重新请求轮播位置动态。
     */
    public int updateNumber;
    /**
     * 总条数
     */
    public int total;
    /**
     * 总页数
     */
    public int totalPage;
    /**
     * 置顶信息集合
     */
    public TopDynamicData data;

    /**
     * boundaryId, firstBoundaryId and page are ints that hold 0 when unset, while the four section
     * counters and pageSize are Integer and may be sent as null.
     */
    @Get(value = "/rake/listRakeDynamicDZ")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 至尊到普通的切换 1 从至尊到普通 2 从普通到至尊
         */
        public Integer operationMode;
        /**
         * 面板类型:1:推荐 2:关注动态 3:全部部落 4：课程 5：活动 6:全部季度5:标签
         */
        public Integer type;
        /**
         * 边界值
         */
        public int boundaryId;
        /**
         * 第一条边界值
         */
        public int firstBoundaryId;
        /**
         * 轮播插入的第几条边界值
         */
        public String threadBoundaryId;
        /**
         * 第几条广告
         */
        public Integer adPageNum;
        /**
         * 第几条部落
         */
        public Integer circlePageNum;
        /**
         * 第几条课程
         */
        public Integer coursePageNum;
        /**
         * 第几条活动讯息
         */
        public Integer activityPageNum;
        /**
         * 第几页*/
        public int page;
        /**
         * 每页大小
         */
        public Integer pageSize;
    }
}
