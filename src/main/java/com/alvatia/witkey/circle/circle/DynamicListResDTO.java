package com.alvatia.witkey.circle.circle;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子文章动态列表其他返回
 */
public class DynamicListResDTO implements Serializable {

    //圈子id
    public int circleId;

    //圈名称
    public String circleName;

    //是否当前登录人的是否子账号
    public int isSubUser;

    //是否当前登录人的是否点赞0 1
    public int isPraise;

    //是否当前登录人的是否是发表人 0 1
    public int isSamePerson;

    //点赞次数
    public int praiseNum;

    //评论次数
    public int commentNum;

    //发布时间:X天前
    public String publishTime;

    //动态id,
    public Integer dynamicId;

    //内容
    public String dynamicContent;

    //话题列表,
    public List<TopicResDTO> topicList;

    //场景[场景类型:圈动态列表 ,精彩瞬间,活动评论,平台通知]
    public Integer sceneType;

    /**
     * Flags and counts above are primitive ints and read 0 when absent, while dynamicId is Integer
     * and may be null. createTime below is a 10-digit seconds value, e.g. 1500000000, so multiply
     * by 1000 for java.util.Date.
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

    //标签话题内容上下文信息
    public List<TopicContextResDTO> topicContextList;

    //活动或课程信息
    public String jumpQuanUrl;

    //活动或课程信息
    public String quanAvator;

    //插图地址
    public String articlePic;

    //跳转的html文章内容
    public String articleTitle;

    //外跳地址
    public String externalArticleUrl;

    //视频自定义
    public String jumpInfoUrl;

    //发表专栏的时间戳(10位)
    public Long createTime;

    //图片列表
    public List<String> pictureList;
}
