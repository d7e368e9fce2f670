package com.alvatia.witkey.community.communityDynamic;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Response body for creating a dynamic. ID holds the new dynamic's id.
 */
public class CommunityDynamicPost implements Serializable {
    /**
     * circleId and publishCityId are primitive ints, so they default to 0 when left unset, while
     * the boxed fields stay null. topicList should be an empty list rather than null when there
     * are no topics. sceneType uses the same 1, 2, 3 codes as DynamicInfo and the list request.
     */
    @Post("/community/communityDynamic")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 动态内容
         * String   no
         */
        public String dynamicContent;

        /**
         * 属于哪个社区圈
         * int  no
         */
        public int circleId;
        /**
         * 属于哪个topic，没有就传空数组
         * List   no
         */
        public List<PostTopic> topicList;
        /**
         * 文章的URL
         * String   no
         */
        public String externalArticleUrl;
        /**
         * 文章里的图片
         * String  no
         */
        public String articlePic;
        /**
         * 图片组
         * List   no
         */
        public List<String> pictureUrls;
        /**
         * 用户昵称
         * String  no
         */
        public String nickname;
        /**
         * 文章的标题
         * String   no
         */
        public String articleTitle;
        /**
         * 发布城市ID
         * int   no
         */
        public int publishCityId;

        /**
         * 发布城市名称
         * String   no
         */
        public String publishCityName;

        /**
         * 动态归属社区圈归属
         * Integer   no  1 大家说   2 职令通告  3 魔方菩萨
         */
        public Integer sceneType;
	}

    /**
     * 动态ID
     * Integer    not null
     */
    public Integer ID;

}
