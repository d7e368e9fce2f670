/*
 * Describes one page of favourite courses. Request sends page and limit, and the response returns
 * that page's courses in courseSets with the overall count in pageInfo.total. All fields are
 * stored as given with no checks: lists and nested objects stay null until set, and ints stay 0. A
 * caller can work out the page count from total and limit; for example, total 25 with limit 10
 * gives 3 pages.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import java.util.List;

/** 收藏的课程列表的一页 */
public class CourseFavoriteEntity extends ZbjBaseResponse {
    /**
     * Null when unset, so a caller must tell a missing list apart from an empty page.
     */
    private List<Course> courseSets;
    public List<Course> getCourseSets() {
        return courseSets;
    }
    public void setCourseSets(List<Course> courseSets) {
        this.courseSets = courseSets;
    }
    /**
     * Null unless set, in which case no total is known.
     */
    private PageInfo pageInfo;
    public PageInfo getPageInfo() {
        return pageInfo;
    }
    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
    /** 一门收藏的课程 */
    public static class Course {
        /**
         * An int id for the course, 0 when unset.
         */
        private int mainId;
        public int getMainId() {
            return mainId;
        }
        public void setMainId(int mainId) {
            this.mainId = mainId;
        }
        private String cover;
        public String getCover() {
            return cover;
        }
        public void setCover(String cover) {
            this.cover = cover;
        }
        private String title;
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        /**
         * An int whose values this class does not name.
         */
        private int cardLevelNew;
        public int getCardLevelNew() {
            return cardLevelNew;
        }
        public void setCardLevelNew(int cardLevelNew) {
            this.cardLevelNew = cardLevelNew;
        }
        private String teacherNickname;
        public String getTeacherNickname() {
            return teacherNickname;
        }
        public void setTeacherNickname(String teacherNickname) {
            this.teacherNickname = teacherNickname;
        }
        /**
         * Kept as a String, so any numeric use must parse it first.
         */
        private String rating;
        public String getRating() {
            return rating;
        }
        public void setRating(String rating) {
            this.rating = rating;
        }
        private String teacherTitle;
        public String getTeacherTitle() {
            return teacherTitle;
        }
        public void setTeacherTitle(String teacherTitle) {
            this.teacherTitle = teacherTitle;
        }
        private String categoryName;
        public String getCategoryName() {
            return categoryName;
        }
        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

    /** 分页信息：total 为收藏总数 */
    public static class PageInfo {
        private int total;
        public int getTotal() {
            return total;
        }
        public void setTotal(int total) {
            this.total = total;
        }
    }

    /** 第 page 页，每页 limit 条 */
    public static class Request extends ZbjBaseRequest {
        /**
         * Where page numbering starts is not set here. page and limit both default to 0 when
         * unset.
         */
        private int page;
        public int getPage() {
            return page;
        }
        public void setPage(int page) {
            this.page = page;
        }
        private int limit;
        public int getLimit() {
            return limit;
        }
        public void setLimit(int limit) {
            this.limit = limit;
        }
    }

}
