/*
 * Element of RakeGetActivityResDTO.relatedActivityList giving a related activity's id, title and
 * banner.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class RakeRelatedActivityResDTO implements Serializable {
    public Integer sId; //活动id

    public String activityTitle;
    //活动标题

    public String bannerUrl;
    //活动banner
}
