/*
 * Serializable element of ListTopicGet.list holding one topic's id, name, icon and description.
 */
package com.alvatia.witkey.rake.listTopic;

import java.io.Serializable;

public class Topic implements Serializable {
    /**
     * 话题sid
     */
    public Integer sId;
    /**
     * 话题名称
     */
    public String topicName;
    /**
     * 话题图标
     */
    public String topicIcon;
    /**
     * 话题描述
     */
    public String topicDescription;
}
