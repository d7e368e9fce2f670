package com.alvatia.witkey.community.communityDynamic;

import java.io.Serializable;

/**
 * Topic as returned inside a dynamic. The checkStatus codes here, 1 and 2, differ from the four
 * codes listed on CommunityTopicPut.
 */
public class TopicInfo implements Serializable{

    /**
     * 话题ID
     * Integer   no
     */
    public Integer ID;
	
	 /**
     * 话题名称
     * String    no
     */
    public String topicName;
	
	 /**
     * 话题描述
     * String    no
     */
    public String topicDescription;
	
	 /**
     * 审核状态1：未审核   2；已审核
     * Integer    no
     */
    public Integer checkStatus;

}
