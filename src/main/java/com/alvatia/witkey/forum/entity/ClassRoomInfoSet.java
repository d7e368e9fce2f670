/*
 * Plain holder for a CourseInfo list that, unlike the response types, extends no base class.
 */
package com.alvatia.witkey.forum.entity;

import com.alvatia.witkey.forum.model.CourseInfo;

import java.util.List;

public class ClassRoomInfoSet {

    private List<CourseInfo> courseSets;

    public List<CourseInfo> getCourseSets() {
        return courseSets;
    }

    public void setCourseSets(List<CourseInfo> courseSets) {
        this.courseSets = courseSets;
    }
}
