/*
 * Recommended activity in NormalDynamicData.recommendActivity; unlike the other activity beans,
 * its ids, times and statuses are primitives, so unset values read as 0 rather than null.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class RecommendActivity implements Serializable {


    public int activityId;

    public int workshopId;

    public String workshopName;

    public String activityTitle;

    public int timeStatus;

    public long beginTime;

    public long endTime;

    public String displayTime;

    public int isJoin;

    public int memberLevel;

    public String activtiyType;

    public String bannerUrl;

    public long signupBeginTime;

    public long signupEndTime;

    public String limitMemberLevel;
}
