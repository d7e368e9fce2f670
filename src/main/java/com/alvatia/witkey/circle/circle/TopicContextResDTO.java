package com.alvatia.witkey.circle.circle;

import java.io.Serializable;

/**
 * 标签话题内容上下文信息
 */
public class TopicContextResDTO implements Serializable {

    //话题文字
    public String topicText;

    //圈话题图 url
    public String topicPic;

    //圈话题图 描述
    public String topicPicDesc;

    //专栏文章url
    public String articleUrl;

    //专栏文章图片
    public String articlePic;

    //专栏文章标题
    public String articleTitle;
}
