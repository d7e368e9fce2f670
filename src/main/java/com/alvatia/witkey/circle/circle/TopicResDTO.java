package com.alvatia.witkey.circle.circle;

import java.io.Serializable;

/**
 * 话题
 */
public class TopicResDTO implements Serializable {

    //话题id,
    public Integer sId;

    //话题名字
    public String topicName;

    //话题描述
    public String topicDescription;

    //检查状态[检查状态:1通过 0拒绝]
    public Integer checkStatus;
}
