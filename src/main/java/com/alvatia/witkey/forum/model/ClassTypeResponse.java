/*
 * Holds the options of the type dialog on top of ZschoolBaseResponse. Each option has a text id, a
 * name and a selection state that stays 0, not selected, until it is set.
 */
package com.alvatia.witkey.forum.model;

import java.util.List;

/**
 * 课堂列表的分类（类型弹窗的选项）
 */
public class ClassTypeResponse extends ZschoolBaseResponse {

    private List<ClassType> data;

    public List<ClassType> getData() {
        return data;
    }

    public void setData(List<ClassType> data) {
        this.data = data;
    }

    public static class ClassType {
        /**
         * The id is text here, the same as in CourseListResponse but unlike the int id of
         * AssortmentListResponse.
         */
        private String assortmentId;
        private String assortmentName;
        /**
         * 1 selected, 0 not
         */
        private int state;

        public String getAssortmentId() {
            return assortmentId;
        }

        public void setAssortmentId(String assortmentId) {
            this.assortmentId = assortmentId;
        }

        public String getAssortmentName() {
            return assortmentName;
        }

        public void setAssortmentName(String assortmentName) {
            this.assortmentName = assortmentName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
