package com.alvatia.witkey.community.communityTopic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Paged topic response. total and totalPage fall back to 0.
 */
public class CommunityTopicGet implements Serializable {
    /**
     * topicType and checkStatus are primitive ints and are sent as 0 when unset. countTotal is 0
     * by default, which asks for the total. currentPage and pageSize stay null unless set.
     */
    @Get("/community/communityTopic")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 是否需要查询总记录数 1 不需要 0需要
         * int no
         */
        public int countTotal;
        /**
         * topic类型
         * int no
         */
        public int topicType;
        /**
         * topic审核状态
         * int no
         */
        public int checkStatus;
        /**
         * topic名称
         * String no
         */
        public String topicName;
        /**
         * 当前分页
         * Integer    no
         */
        public Integer currentPage;
        /**
         * 每页数量
         * Integer     no
         */
        public Integer pageSize;

    }

    /**
     * 总记录数
     * Integer    not null
     */
    public int total;
    /**
     * 总页数
     * Integer    not null
     */
    public int totalPage;
    /**
     * Topic
     * List    not null
     */
    public List<Topic> list;
	
	

}
