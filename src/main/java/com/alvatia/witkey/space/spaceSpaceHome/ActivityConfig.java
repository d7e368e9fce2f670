package com.alvatia.witkey.space.spaceSpaceHome;

import java.io.Serializable;

/**
 * 活动配置
 */
public class ActivityConfig implements Serializable {

    /**
     * 活动ID
     */
    public int activityId;

    /**
     * 活动名称
     */
    public String activityName;

    /**
     * 资源图片链接地址
     */
    public String resourceImageUrl;
}
