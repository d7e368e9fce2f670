package com.alvatia.witkey.circle.circle;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子文章动态列表其他返回
 */
public class DynamicResDTO implements Serializable {

    //圈名称
    public String circleName;

    //是否当前登录人的是否点赞
    public Integer isPraise;

    //是否当前登录人的是否是发表人
    public Integer isSamePerson;

    //点赞次数
    public Integer praiseNum;

    //评论次数
    public Integer commentNum;

    //发布时间:X天前
    public String publishTime;

    //圈子id
    public int circleId;

    //动态id,
    public Integer dynamicId;

    //内容
    public String dynamicContent;

    //话题列表,
    public List<TopicResDTO> topicList;

    //场景[场景类型:圈动态列表 ,精彩瞬间,活动评论,平台通知]
    public Integer sceneType;

    /**
     * Counts and flags are Integer here, not int as in DynamicListResDTO, so null checks are
     * needed. createTime is 10-digit seconds, times 1000 for milliseconds.
     */
    public String dynamicTitle;

    //用户id,
    public Integer userId;

    //头像url,
    public String avatarUrl;

    //用户名,
    public String username;

    //企业名,
    public String company;

    //岗位,
    public String postName;

    //城市名称,
    public String publishCityName;

    //插图地址
    public String articlePic;

    //跳转的html文章内容
    public String articleTitle;

    //外跳地址
    public String externalArticleUrl;

    //发表专栏的时间戳(10位)
    public Long createTime;

    //图片列表
    public List<String> pictureList;
}
