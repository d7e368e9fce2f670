/*
 * Describes one row of a multi-type list. getItemType, which the adapter library's MultiItemEntity
 * interface requires, returns whatever setItemType stored, and callers are expected to use one of
 * the four ITEM_TYPE constants. Nothing here checks the value or ties a type to the fields it
 * fills (the head name or either list). Until setItemType is called the type is 0, which matches
 * none of the constants.
 */
package com.alvatia.witkey.mine.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyCourseInfoItemEntity implements MultiItemEntity {

    public static final int ITEM_TYPE_LE_HEAD = 1;  // 学习环境头
    public static final int ITEM_TYPE_OA_HEAD = 2;  // 线下活动头
    public static final int ITEM_TYPE_LEARN_ENVIRONMENT = 3; // 学习环境
    public static final int ITEM_TYPE_OFFLINE_ACTIVITY = 4; // 线下活动

    private int itemType;

    private String headName;

    private List<LearnEnvironment> learnEnvironments; // 学习环境列表

    private List<OfflineActivity> offlineActivitys; // 线下活动列表

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<LearnEnvironment> getLearnEnvironments() {
        return learnEnvironments;
    }

    public void setLearnEnvironments(List<LearnEnvironment> learnEnvironments) {
        this.learnEnvironments = learnEnvironments;
    }

    public List<OfflineActivity> getOfflineActivitys() {
        return offlineActivitys;
    }

    public void setOfflineActivitys(List<OfflineActivity> offlineActivitys) {
        this.offlineActivitys = offlineActivitys;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
