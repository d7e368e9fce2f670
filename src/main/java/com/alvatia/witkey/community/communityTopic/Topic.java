package com.alvatia.witkey.community.communityTopic;

import java.io.Serializable;

/**
 * Topic as listed by the topic GET. Unlike TopicInfo, it includes topicIcon and has no
 * checkStatus.
 */
public class Topic implements Serializable {
	
	/**
     * Integer   no
     */
    public Integer ID;
	
	/**
     * 话题名称
     * String   no
     */
    public String topicName;
	
	/**
     * 话题描述
     * String   no
     */
    public String topicDescription;
	
	/**
     * topic小Icon图片URL
     * String   no
     */
    public String topicIcon;

}
