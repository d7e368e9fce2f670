/*
 * Recommended circle in NormalDynamicData with name, intro, member, post and thread counts, and
 * isjoinCircle, a primitive that starts at 0, the not-joined value.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class RecommendCircle implements Serializable {

    public String circleBanner;

    public Integer circleId;

    public String circleName;

    public String introduction;

    public int member;

    public int posts;

    public int threads;

    public String jumpUrl;//:  网页链接

    public int isjoinCircle;//:  是否加入 0 否  1是

}
