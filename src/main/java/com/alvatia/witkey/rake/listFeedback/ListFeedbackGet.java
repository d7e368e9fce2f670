/*
 * Queries feedback records filtered by time range, problem type, workshop, handling status and
 * contact details, with optional paging; the matching rows come back as FeedbackResDTO entries in
 * list.
 */
package com.alvatia.witkey.rake.listFeedback;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListFeedbackGet implements Serializable {
    /**
     * problemId, workshopId and handleStatus are ints whose 0 is documented as all, so an unset
     * filter is sent as 0, the all value; beginTime and endTime likewise hold 0 until set.
     */
    @Get(value = "/rake/listFeedback")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 开始日期
         */
        public long beginTime;
        /**
         * 结束日期
         */
        public long endTime;
        /**
         * 反馈问题编号     0 全部 1 登录问题 2 充值问题 3 体验问题 4 其他问题
         */
        public int problemId;
        /**
         * 反馈工作室的部落ID  0 全部
         */
        public int workshopId;
        /**
         * 处理状态   0全部 1未处理 2已处理
         */
        public int handleStatus;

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
         * 联系人名字
         */
        public String contactName;
        /**
         * 联系电话
         */
        public String contactNumber;
    }

    /**
     * Feedback rows for the requested page; unlike the other list replies this one carries no
     * total or totalPage.
     */
    public List<FeedbackResDTO> list;
}
