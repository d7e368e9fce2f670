/*
 * Describes the classroom home as a list of sections. Each section carries its type, its title,
 * its more-link flags, the filter behind its more link, and two item lists, one of courses and one
 * of teachers. All the types are plain holders with getters and setters; nothing here fills,
 * checks or links fields. A reader must therefore branch on modulType to know which list to use
 * and must expect null for any list or object that was not set.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * The classroom home's modules: a course or teacher section with its title and 'more' link.
 */
public class ClassroomIndexModuleEntity extends ZbjBaseResponse {
    /**
     * Null, not empty, when no modules were set, so callers that iterate it must guard against
     * null.
     */
    private List<Module> modulData;

    public List<Module> getModulData() {
        return modulData;
    }

    public void setModulData(List<Module> modulData) {
        this.modulData = modulData;
    }

    /**
     * One section, of courses (modulType 1) or teachers (2); isMoreReq holds the course list filter its "more" link opens.
     */
    public static class Module {
        /**
         * Only 1 and 2 are described; any other value matches neither list, and nothing here
         * rejects it.
         */
        private int modulType;
        private String title;
        /**
         * isMore is an int and showMore is a separate boolean. Setting one never changes the
         * other, so code that shows the more link must decide which one it reads.
         */
        private int isMore;
        private boolean showMore;
        /**
         * May be null even when a more link is shown, and getIsMoreReq returns it as it is.
         */
        private MoreReq isMoreReq;
        /**
         * Both lists live on every section and are independent, so either or both may be set
         * whatever modulType holds.
         */
        private List<Course> modulDatas;
        private List<Teacher> teacherDatas;

        public int getModulType() {
            return modulType;
        }

        public void setModulType(int modulType) {
            this.modulType = modulType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIsMore() {
            return isMore;
        }

        public void setIsMore(int isMore) {
            this.isMore = isMore;
        }

        public boolean isShowMore() {
            return showMore;
        }

        public void setShowMore(boolean showMore) {
            this.showMore = showMore;
        }

        public MoreReq getIsMoreReq() {
            return isMoreReq;
        }

        public void setIsMoreReq(MoreReq isMoreReq) {
            this.isMoreReq = isMoreReq;
        }

        public List<Course> getModulDatas() {
            return modulDatas;
        }

        public void setModulDatas(List<Course> modulDatas) {
            this.modulDatas = modulDatas;
        }

        public List<Teacher> getTeacherDatas() {
            return teacherDatas;
        }

        public void setTeacherDatas(List<Teacher> teacherDatas) {
            this.teacherDatas = teacherDatas;
        }

        /**
         * A course of a course section.
         */
        public static class Course {
            /**
             * courseId is the only numeric key of a course; the other text fields are display text
             * and the cover address.
             */
            private int courseId;
            private String title;
            private String cover;
            private String categoryName;
            private String nickname;
            private String teachBelong;
            /**
             * rating defaults to 0.0 when it is not set, and a display cannot tell that apart from
             * a real zero rating.
             */
            private double rating;
            /**
             * cardLevelNew is an int that defaults to 0 when it is absent.
             */
            private int cardLevelNew;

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

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getTeachBelong() {
                return teachBelong;
            }

            public void setTeachBelong(String teachBelong) {
                this.teachBelong = teachBelong;
            }

            public double getRating() {
                return rating;
            }

            public void setRating(double rating) {
                this.rating = rating;
            }

            public int getCardLevelNew() {
                return cardLevelNew;
            }

            public void setCardLevelNew(int cardLevelNew) {
                this.cardLevelNew = cardLevelNew;
            }
        }

        /**
         * A teacher of a teacher section.
         */
        public static class Teacher {
            /**
             * userId is an int here, while ClassroomTeacherInfo keeps a long userId and
             * SuitableTeachers an int teacherId, so ids cannot be moved between these holders
             * without conversion.
             */
            private int userId;
            private String nickname;
            private String largeAvatar;
            private String teachBelong;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getLargeAvatar() {
                return largeAvatar;
            }

            public void setLargeAvatar(String largeAvatar) {
                this.largeAvatar = largeAvatar;
            }

            public String getTeachBelong() {
                return teachBelong;
            }

            public void setTeachBelong(String teachBelong) {
                this.teachBelong = teachBelong;
            }
        }

        /**
         * The course list filter a section's "more" link opens.
         */
        public static class MoreReq {
            /**
             * Every filter value here is text, including currentLevelId and tagTag.
             * NavigationEntity.JumpReq holds those two as ints, so moving a filter between the two
             * types needs conversion.
             */
            private String category;
            private String subCategory;
            private String selectedthirdLevelCategory;
            private String tagTag;
            private String currentLevelId;
            /**
             * orderBy is passed through as given, and nothing here limits it to known sort orders.
             */
            private String orderBy;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getSubCategory() {
                return subCategory;
            }

            public void setSubCategory(String subCategory) {
                this.subCategory = subCategory;
            }

            public String getSelectedthirdLevelCategory() {
                return selectedthirdLevelCategory;
            }

            public void setSelectedthirdLevelCategory(String selectedthirdLevelCategory) {
                this.selectedthirdLevelCategory = selectedthirdLevelCategory;
            }

            public String getTagTag() {
                return tagTag;
            }

            public void setTagTag(String tagTag) {
                this.tagTag = tagTag;
            }

            public String getCurrentLevelId() {
                return currentLevelId;
            }

            public void setCurrentLevelId(String currentLevelId) {
                this.currentLevelId = currentLevelId;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }
        }
    }
}
