/*
 * Request carrying a single groupId, which starts at DEF_GROUP_ID (1) until setGroupId replaces
 * it; any int is accepted.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 课室 标签
 */
public class ClassRoomTagRequest extends ZbjBaseRequest {

    public static final int DEF_GROUP_ID = 1;
    private int groupId = DEF_GROUP_ID;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
