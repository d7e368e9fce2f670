/*
 * Response model holding a list of FacilitiesServiceInfo as tagList, the same element type that
 * ClassRoomConditionResponse nests under fs.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.witkey.forum.model.FacilitiesServiceInfo;

import java.util.List;

public class ClassRoomTagResponse extends ZbjBaseResponse {

    private List<FacilitiesServiceInfo> tagList;

    public List<FacilitiesServiceInfo> getTagList() {
        return tagList;
    }

    public void setTagList(List<FacilitiesServiceInfo> tagList) {
        this.tagList = tagList;
    }
}
