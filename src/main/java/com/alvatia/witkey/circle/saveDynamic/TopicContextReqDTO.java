/*
 * One entry of the topicContextList in the /circle/saveDynamic request, holding a topicType with
 * text, picture and article fields.
 */
package com.alvatia.witkey.circle.saveDynamic;

import java.io.Serializable;

public class TopicContextReqDTO implements Serializable {


    public Integer topicType;

    public String topicText;

    public String articlePic;

    public String articleUrl;

    public String topicPic;

    public String articleTitle;

    public String topicPicDesc;

}
