/*
 * POST to /circle/saveDynamic that sends text, title, pictures, city, circle, topic and article
 * fields, answered with a Boolean success flag; topics go in two lists, SaveCommunityTopicReqDTO
 * and TopicContextReqDTO.
 */
package com.alvatia.witkey.circle.saveDynamic;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class SaveDynamicPost implements Serializable {


    public Boolean success;

    @Post("/circle/saveDynamic")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * publishCityId, topType and circleId are ints, so each is 0 when not set, while the
         * Integer, String and List fields stay null.
         */
        public int publishCityId;

        public List<SaveCommunityTopicReqDTO> topicList;

        public Integer sceneType;

        public List<String> pictureUrls;

        public String dynamicContent;

        public Integer dynamicType;

        public int topType;

        public String nickname;

        public int circleId;

        public String dynamicTitle;

        public String publishCityName;

        public List<TopicContextReqDTO> topicContextList;

        public String articlePic;

        public String articleTitle;

        public String externalArticleUrl;

    }
}
