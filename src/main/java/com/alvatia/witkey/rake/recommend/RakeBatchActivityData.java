/*
 * Minimal activity summary of id, title and banner URL, all nullable.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class RakeBatchActivityData implements Serializable {


    public Integer activityId;

    public String activityTitle;

    public String bannerUrl;
}
