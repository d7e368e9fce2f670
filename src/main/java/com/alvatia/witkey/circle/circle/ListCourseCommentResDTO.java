package com.alvatia.witkey.circle.circle;

import java.io.Serializable;

/**
 * 查看课程动态评论对象
 */
public class ListCourseCommentResDTO implements Serializable {

    //id
    public Integer sId;

    //评论内容
    public String commentContent;

    //评论人id
    public Integer userId;

    //评论人头像
    public String avatarUrl;

    //评论人昵称
    public String nickname;

    //企业名,
    public String company;
}
