/*
 * Payload of the space home GET, bundling banners, two Classification lists, activities,
 * announcements, the user's workshop info and workshop floors.
 */
package com.alvatia.witkey.space.spaceSpaceHome;

import java.io.Serializable;
import java.util.List;

public class SpaceHome implements Serializable{

    public List<BannerConfig> bannerConfigResDTOs;

    public List<Classification> twoLevelClassifications;

    public List<ActivityConfig> activityConfigResDTOs;

    public List<Announcement> announcementResDTOs;

    public  MyWorkShopInfoResDTO myWorkShopInfoResDTO;

    public List<Classification> classificationResDTOs;

    public List<WorkshopFloor> workshopFloorResDTOs;
}
