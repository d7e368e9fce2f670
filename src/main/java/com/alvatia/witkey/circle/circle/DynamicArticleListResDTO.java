package com.alvatia.witkey.circle.circle;

import java.io.Serializable;

/**
 * 文章是否有最新文章列表--圈子文章列表
 */
public class DynamicArticleListResDTO implements Serializable {

    //动态内容图片url
    public String articlePic;

    //文章标题文字
    public String articleTitle;
}
