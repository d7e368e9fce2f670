package com.alvatia.witkey.space.spaceSpaceHome;

import java.io.Serializable;

/**
 * 分类
 */
public class Classification implements Serializable{

    /**
     * 分类ID
     */
    public Integer ID;

    /**
     * 父级分类ID
     */
    public int parentId;

    /**
     * 类名
     */
    public String classificationName;

    /**
     * 空间首页图的跳转Url
     */
    public String jumpUrl;

    /**
     * 首页图链接
     */
    public String homeImageUrl;

    /**
     * 我的页面的图片链接
     */
    public String myImageUrl;

    /**
     * 子级的数量
     */
    public int childClassificationNum;

    /**
     * 空间分类级别： 1一级分类； 2 二级分类
     */
    public Integer classificationLevel;
}
