/*
 * Topic block referenced by ListRakeSquareDynamicData.topicDTO: picture, text and picture
 * description.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class RakeSquareTextTopicData implements Serializable {

    public String topicPic;

    public String topicText;

    public String topicPicDesc;
    //话题图片描述
}
