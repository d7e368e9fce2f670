/*
 * One comment in the /community/activityComment list, with its id, activity, text, creation time,
 * author nickname and userId.
 */
package com.alvatia.witkey.community.activityComment;

import java.io.Serializable;

public class ActComment implements Serializable {

    public Integer ID;

    public Integer activityId;

    public String commentContent;

    public Long createTime;

    public String nickname;

    public Integer userId;

}
