/*
 * Response model that pairs a list of CourseInfo entries with one ClassRoomPageInfo object in a
 * single reply.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.witkey.forum.model.ClassRoomPageInfo;
import com.alvatia.witkey.forum.model.CourseInfo;

import java.util.List;

public class ClassRoomInfoResponse extends ZbjBaseResponse {
    /**
     * Both fields stay null until set, and each setter stores the reference it is given, so
     * getCourseSets returns the same list object that was passed in.
     */
    private List<CourseInfo> courseSets;
    private ClassRoomPageInfo pageInfo;

    public List<CourseInfo> getCourseSets() {
        return courseSets;
    }

    public void setCourseSets(List<CourseInfo> courseSets) {
        this.courseSets = courseSets;
    }

    public ClassRoomPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(ClassRoomPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
