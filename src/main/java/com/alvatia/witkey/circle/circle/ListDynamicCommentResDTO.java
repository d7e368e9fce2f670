package com.alvatia.witkey.circle.circle;

import java.io.Serializable;
import java.util.List;

/**
 * 评论对象类
 */
public class ListDynamicCommentResDTO implements Serializable {

    /** 评论id */
    public Integer sId;

    /** 评论内容 */
    public String commentContent;

    /** 评论人id */
    public Integer userId;

    /** 评论人头像 */
    public String avatarUrl;

    /** 评论人用户名 */
    //TODO username 评论人用户名（评论人与别人回复 无）
    public String username;

    //TODO replyUsername 回复用户名（评论人与别人回复 无）
    public String replyUsername;

    //TODO replyUserId 回复用户id（评论人与别人回复 无）
    public int replyUserId;

    //TODO replyCommentId 回复的评论ID（评论人与别人回复 无）
    public int replyCommentId;

    /** 评论人所在公司 */
    public String company;

    /** 是否点赞：0-->否，1-->是 */
    public Integer praiseState;

    /** 评论时间 */
    public Long createTime;

    /** 点赞数 */
    public Integer praiseNum;

    /** 动态id */
    public Integer dynamicId;

    /** 评论数据列表 */
    public List<ListDynamicCommentResDTO> commentList;
}
