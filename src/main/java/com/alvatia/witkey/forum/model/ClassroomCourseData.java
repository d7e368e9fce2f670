/*
 * Holds one category list response and one course list response for ClassroomNewCourseLayout;
 * either may stay null, and the layout hides its category tabs when only courses are present.
 */
package com.alvatia.witkey.forum.model;

public class ClassroomCourseData {

    private AssortmentListResponse assortmentListData;

    private CourseListResponse courseListData;

    public AssortmentListResponse getAssortmentListData() {
        return assortmentListData;
    }

    public void setAssortmentListData(AssortmentListResponse assortmentListData) {
        this.assortmentListData = assortmentListData;
    }

    public CourseListResponse getCourseListData() {
        return courseListData;
    }

    public void setCourseListData(CourseListResponse courseListData) {
        this.courseListData = courseListData;
    }
}
