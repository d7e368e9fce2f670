package com.alvatia.witkey.community.communityDynamic;

import java.io.Serializable;
import java.util.List;

/**
 * One dynamic as it appears in list responses. isSamePerson is an int coded 1 yes and 2 no, so an
 * unset value reads as 0, which is neither. praiseNum and commentNum also fall back to 0.
 * pictureList carries the images that the post request sends as pictureUrls. topicList holds
 * TopicInfo, not PostTopic. sceneType is documented not null but is boxed.
 */
public class DynamicInfo implements Serializable{

    /**
     * 动态ID
     * Integer   no
     */
    public Integer ID;
    /**
     * 用户昵称
     * String   no
     */
    public String username;
    /**
     * 用户ID
     * Integer   no
     */
    public Integer userId;
    /**
     * 用户头像
     * String   no
     */
    public String avatarUrl;
    /**
     * 职务
     * String   no
     */
    public String postName;
    /**
     * 公司
     * String   no
     */
    public String company;
    /**
     * 文章的URL
     * String   no
     */
    public String externalArticleUrl;
    /**
     * 是否点赞
     * integer   no
     */
    public Integer isPraise;
    /**
     * 是否同一个人 1：是 2：否
     * integer  no
     */
    public int isSamePerson;
    /**
     * 文章图片
     * String  no
     */
    public String articlePic;
    /**
     * 文章标题
     * String  no
     */
    public String articleTitle;
    /**
     * 图片组
     * List<String>  no
     */
    public List<String> pictureList;
    /**
     * 动态内容
     * String  no
     */
    public String dynamicContent;
    /**
     * 点赞数
     * int  no
     */
    public int praiseNum;
    /**
     * 评论数
     * int  no
     */
    public int commentNum;
    /**
     * 时间
     * String  no
     */
    public String publishTime;
    /**
     * 时间戳
     * Long  no
     */
    public Long createTime;
    /**
     * 发布城市名称
     * String  no
     */
    public String publishCityName;
    /**
     * topic
     * List<TopicInfo>  no
     */
    public List<TopicInfo> topicList;
    /**
     * 动态归属社区圈  1 大家说 2 职令通告 3 魔方菩萨
     * Integer  not null
     */
    public Integer sceneType;


}
