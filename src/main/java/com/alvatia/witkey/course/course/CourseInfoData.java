/*
 * One comment entry: the commenter's avatar, company, nickname and user id, the comment text, and
 * an sId.
 */
package com.alvatia.witkey.course.course;

import java.io.Serializable;

public class CourseInfoData implements Serializable{
    public String  avatarUrl;
    public String  company;
    public String  nickname;
    public String  commentContent;
    public Integer  userId;
    public Integer  sId;
}
