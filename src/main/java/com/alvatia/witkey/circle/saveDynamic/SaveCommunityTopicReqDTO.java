/*
 * Topic entry for the topicList of the /circle/saveDynamic request, holding a name, a description,
 * a type and an id.
 */
package com.alvatia.witkey.circle.saveDynamic;

import java.io.Serializable;

public class SaveCommunityTopicReqDTO implements Serializable {
    public String topicName;

    public String topicDescription;

    public Integer topicType;

    public int id;

}
