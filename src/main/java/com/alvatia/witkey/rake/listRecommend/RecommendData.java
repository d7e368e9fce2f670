package com.alvatia.witkey.rake.listRecommend;

import com.alvatia.witkey.rake.recommend.RecommendActivity;
import com.alvatia.witkey.rake.recommend.RecommendBanner;
import com.alvatia.witkey.rake.recommend.RecommendCircle;
import com.alvatia.witkey.rake.recommend.RecommendCourse;
import com.alvatia.witkey.rake.recommend.RecommendUser;

import java.io.Serializable;

/**
 * 推荐
 */
public class RecommendData implements Serializable {
    /**
     * 推荐用户
     */
    public RecommendUser recommendUser;
    /**
     * 推荐圈子
     */
    public RecommendCircle recommendCircle;
    /**
     * 推荐课程
     */
    public RecommendCourse recommendCourse;
    /**
     * 推荐轮播图
     */
    public RecommendBanner recommendBanner;
    /**
     * 推荐活动
     */
    public RecommendActivity recommendActivity;

}
