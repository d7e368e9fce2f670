/*
 * Serializable item for one post in a feed: author, text, pictures, an optional linked article,
 * praise and comment counts, circle, scene, city and topics.
 */
package com.alvatia.witkey.community.normalDynamicList;

import com.alvatia.witkey.community.communityDynamic.TopicInfo;

import java.io.Serializable;
import java.util.List;

public class NormalDynamicInfo implements Serializable{
    public String  username;
    public String  avatarUrl;
    public Integer userId;
    public String  company;
    public String  postName;
    public String  dynamicContent;
    public List<String>  pictureList;
    public String externalArticleUrl;
    public String articleTitle;
    public String articlePic;
    public Integer  dynamicId;
    /**
     * praiseNum and commentNum are primitive ints that read 0 when absent, while the boxed
     * isPraise and isSamePerson may be null.
     */
    public int  praiseNum;
    public Integer isPraise;

    public int  commentNum;
    public String  publishTime;
    public Long createTime;
    public int circleId;
    public String circleName;
    public Integer sceneType;
    public Integer isSamePerson;
    public String publishCityName;

    public List<TopicInfo> topicList;

}
