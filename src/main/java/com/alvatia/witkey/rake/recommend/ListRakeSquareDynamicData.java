package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;
import java.util.List;

/**
 * Entry of the top dynamic list and of NormalDynamicData.dynamic.
 */
public class ListRakeSquareDynamicData implements Serializable {

    /**
     * The primitive fields isTop, isPraise, circleId and workshopId hold false or 0 when unset,
     * never null.
     */
    public boolean isTop;

    public Integer dynamicId;

    public Integer isOfficialUser;//是否官方账号

    /**
     * appSc= ios android
     * h5 pc
     * 小程序 需判断体验版 正 式版
     */
    public Integer sceneType;

    public String dynamicTitle;

    public Integer userId;

    public String userName;

    public String company;

    public int boundaryId;

    public String dynamicContent;

    public List<String> pictureList;

    public String dynamicTag;

    public List<String> listDynamicTag;

    public String publishTime;

    public int isPraise;

    public String avatarUrl;

    public Integer praiseNum;

    public Integer commentNum;

    //圈子

    public int circleId;

    public String forumIcon;

    public String forumName;

    public int workshopId;

    public RakeSquareTextTopicData topicDTO;

    public String postName;

    public String articleTitle; //专栏用 学习包内容标题

    public String articlePic;//专栏用 学习包封面

    public String externalArticleUrl;//学习包链接

    /**
     * RecommendUser uses the same 0 to 6 scale, and 0 when unset reads as no membership.
     */
    public int cardLevel; //会员级别 无 0 金牌 1  玉牌 2 钻石 3 黑钻 4 黑耀 5 黑卡 6

    //小程序中的跳转类型
    public String jumpUrl; //webUrl 网页链接，orderId 发布页，circleText 圈子话题，forumNe 圈子动态

    public String circleName;//圈子名称

    public Long createTime;

    public DynamicWelcomeInfo welcomeInfo;    //点赞信息

    /**
     * Nullable here, but int in the activity user DTOs.
     */
    public Integer isSubUser;
    //0 服务商主账号  1 门店子账号

}
