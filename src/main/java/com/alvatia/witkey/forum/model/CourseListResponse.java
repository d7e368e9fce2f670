/*
 * Holds a course list on top of ZschoolBaseResponse. Each course carries display text, a picture
 * address, its category as an id and a name, a start time and optional membership marks. The marks
 * nest two levels deep: a course's markData holds a vipLevel list of Mark, each with a markName.
 * Reading the names therefore means guarding markData, the list and each entry against null.
 * Nothing here parses or checks any value.
 */
package com.alvatia.witkey.forum.model;

import java.util.List;

/**
 * 课程列表返回
 */
public class CourseListResponse extends ZschoolBaseResponse {

    /**
     * Null, not empty, when no list has been set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int courseId;
        private String title;
        private String largePicture;
        private String about;
        private String pupName;
        private String pupBelong;
        /**
         * assortmentId is text, the same as in ClassTypeResponse, so it can be compared with those
         * options' ids as strings without conversion.
         */
        private String assortmentId;
        private String assortmentName;
        /**
         * classBeginTime is kept as text exactly as given, and nothing here parses it.
         */
        private String classBeginTime;
        /**
         * Null when a course has no marks, and a course may also have markData whose vipLevel is
         * unset.
         */
        private MarkData markData;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLargePicture() {
            return largePicture;
        }

        public void setLargePicture(String largePicture) {
            this.largePicture = largePicture;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getPupName() {
            return pupName;
        }

        public void setPupName(String pupName) {
            this.pupName = pupName;
        }

        public String getPupBelong() {
            return pupBelong;
        }

        public void setPupBelong(String pupBelong) {
            this.pupBelong = pupBelong;
        }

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

        public String getClassBeginTime() {
            return classBeginTime;
        }

        public void setClassBeginTime(String classBeginTime) {
            this.classBeginTime = classBeginTime;
        }

        public MarkData getMarkData() {
            return markData;
        }

        public void setMarkData(MarkData markData) {
            this.markData = markData;
        }
    }

    /**
     * 课程的会员限制标签
     */
    public static class MarkData {
        private List<Mark> vipLevel;

        public List<Mark> getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(List<Mark> vipLevel) {
            this.vipLevel = vipLevel;
        }
    }

    public static class Mark {
        private String markName;

        public String getMarkName() {
            return markName;
        }

        public void setMarkName(String markName) {
            this.markName = markName;
        }
    }
}
