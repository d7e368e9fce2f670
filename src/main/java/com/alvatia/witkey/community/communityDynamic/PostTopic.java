package com.alvatia.witkey.community.communityDynamic;

import java.io.Serializable;

/**
 * Topic as sent when posting a dynamic. ID is a primitive int, so an unset id is 0, unlike the
 * Integer ID on TopicInfo.
 */
public class PostTopic implements Serializable{

    /**
     * topicId
     * int    no
     */
    public int ID;
    /**
     * topic类型
     * Integer    no
     */
    public Integer topicType;
    /**
     * 话题描述
     * String    no
     */
    public String topicDescription;
    /**
     * topic名称
     * String    no
     */
    public String topicName;
	
	

    
}
