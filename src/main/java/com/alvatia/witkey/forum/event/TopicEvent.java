/*
 * Carries a picked topic as two plain fields. The id is a boxed Integer, so it can be null, and
 * unboxing a null id into an int throws.
 */
package com.alvatia.witkey.forum.event;

/**
 * The topic picked on the forum topic list: its id and name.
 */
public class TopicEvent {
    private Integer id;
    private String topicName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
