/*
 * Response model holding a list of VipLevel entries as levelList, the same element type that
 * ClassRoomConditionResponse nests in vipLevels.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.witkey.forum.model.VipLevel;

import java.util.List;

public class ClassRoomVipLevelResponse extends ZbjBaseResponse {

    private List<VipLevel> levelList;

    public List<VipLevel> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<VipLevel> levelList) {
        this.levelList = levelList;
    }
}
