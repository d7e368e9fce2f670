/*
 * Pairs one dynamic entry with the recommended activities, courses, banners, users and circles
 * shown alongside it, plus a flag saying whether another page follows.
 */
package com.alvatia.witkey.rake.listTotaltRakeDynamic;

import com.alvatia.witkey.rake.recommend.ListRakeSquareDynamicData;
import com.alvatia.witkey.rake.recommend.RecommendActivity;
import com.alvatia.witkey.rake.recommend.RecommendBanner;
import com.alvatia.witkey.rake.recommend.RecommendCircle;
import com.alvatia.witkey.rake.recommend.RecommendCourse;
import com.alvatia.witkey.rake.recommend.RecommendUser;

import java.io.Serializable;
import java.util.List;

public class NormalDynamicData implements Serializable {

    /**
     * Boxed, so it may be null; unboxing null throws NullPointerException, so use
     * Integer.valueOf(1).equals(flag) or check for null first.
     */
    public Integer flag;    //是否有下一页 1：有  2：无

    /**
     * 动态-实体
     */
    public ListRakeSquareDynamicData dynamic;
    /**
     * 推荐活动关系表
     */
    public List<RecommendActivity> recommendActivity;

    /**
     * 推荐课程关系表
     */
    public List<RecommendCourse> recommendCourse;

    /**
     * 推荐banner关系表
     */
    public List<RecommendBanner> recommendBanner;

    /**
     * 推荐用户表
     */
    public List<RecommendUser> recommendUser;

    /**
     * 推荐圈子列表
     */
    public List<RecommendCircle> recommendCircle;

}
