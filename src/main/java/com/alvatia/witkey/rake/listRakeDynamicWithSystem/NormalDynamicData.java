/*
 * Feed entry with the same fields as listRakeDynamic.DynamicData: an Integer flag, one dynamic,
 * and lists of recommended users, tribes, courses, banners and activities, any of which may be
 * null.
 */
package com.alvatia.witkey.rake.listRakeDynamicWithSystem;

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
     * Boxed Integer, so a missing flag reads as null rather than 0.
     */
    public Integer flag;										// 一个动态,一个广告组, 一个官方动态
    public ListRakeSquareDynamicData dynamic;      //动态
    public List<RecommendUser> recommendUser;      //推荐用户
    public List<RecommendCircle> recommendCircle;  //推荐部落
    public List<RecommendCourse> recommendCourse;  //推荐课程
    public List<RecommendBanner> recommendBanner;  //推荐banner
    public List<RecommendActivity> recommendActivity; //推荐活动
}
