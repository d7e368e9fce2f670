/*
 * Holds the list of categories, each with a numeric id and a name, on top of the fields of
 * ZschoolBaseResponse. The list is null until it is set.
 */
package com.alvatia.witkey.forum.model;

import java.util.List;

/**
 * 知识百科分类列表返回
 */
public class AssortmentListResponse extends ZschoolBaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * assortmentId is an int here but a String in ClassTypeResponse and CourseListResponse, so
         * ids need converting between them.
         */
        private int assortmentId;
        private String assortmentName;

        public int getAssortmentId() {
            return assortmentId;
        }

        public void setAssortmentId(int assortmentId) {
            this.assortmentId = assortmentId;
        }

        public String getAssortmentName() {
            return assortmentName;
        }

        public void setAssortmentName(String assortmentName) {
            this.assortmentName = assortmentName;
        }
    }
}
