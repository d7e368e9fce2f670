/*
 * Carries the old and new service organization ids, plus two flags saying which IM views to
 * refresh. Both flags default to false, so a receiver refreshes nothing unless the sender sets
 * them. The ids start as null, and setters store values without any checks.
 */
package com.alvatia.bundle.im.event;

/**
 * 接收服务组织变化的广播类
   */
public class NewOrganizationEvent {
    /**
     * 之前的服务组织
     */
    private String oldOrganizeId;

    /**
     * 之后的服务组织
     */
    private String newOrganizeId;

    private boolean upConverListData = false;   //IM消息界面刷新会话列表数据

    private boolean upConverData = false;   //刷新会话界面最后一天消息

    public boolean isUpConverListData() {
        return upConverListData;
    }

    public void setUpConverListData(boolean upConverListData) {
        this.upConverListData = upConverListData;
    }

    public boolean isUpConverData() {
        return upConverData;
    }

    public void setUpConverData(boolean upConverData) {
        this.upConverData = upConverData;
    }

    public String getOldOrganizeId() {
        return oldOrganizeId;
    }

    public void setOldOrganizeId(String oldOrganizeId) {
        this.oldOrganizeId = oldOrganizeId;
    }

    public String getNewOrganizeId() {
        return newOrganizeId;
    }

    public void setNewOrganizeId(String newOrganizeId) {
        this.newOrganizeId = newOrganizeId;
    }
}
