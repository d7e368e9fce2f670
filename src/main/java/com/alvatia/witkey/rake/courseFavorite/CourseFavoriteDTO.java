package com.alvatia.witkey.rake.courseFavorite;

import java.io.Serializable;

/**
  * 课件收藏列表
*/
public class CourseFavoriteDTO implements Serializable {

    /**
     * 课件id
     */
    public int coureseId;

    /**
     * 课件的一级二级分类
     */
    public String courseCategory;

    /**
     * 课件封面
     */
    public String courseCover;

    /**
     * 课件简介
     */
    public String courseIntroduction;

    /**
     * 课件的来源
     */
    public String courseSource;

    /**
     * 课件的标题
     */
    public String courseTitle;

    /**
     * 课件的付费方式
     */
    public String memberType;

}
