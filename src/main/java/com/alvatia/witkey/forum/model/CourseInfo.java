/*
 * Plain mutable holder for one course's display data: title, rating, cover, category, teacher and
 * link fields. It has a getter and setter per field and no logic or checks, so any value,
 * including null strings, is stored as given. Numeric fields start at Java's default of 0, except
 * cardLevelNew.
 */
package com.alvatia.witkey.forum.model;

public class CourseInfo {
    private String title;
    /**
     * Rating is kept as a String, so callers must parse it themselves before doing any numeric
     * comparison.
     */
    private String rating;
    private String vipLevelId;
    /**
     * Starts at -1 rather than 0, so a course whose level was never set can be told apart from
     * level 0.
     */
    private int cardLevelNew = -1;
    /**
     * Stored as given; no check is made that it is a valid URL.
     */
    private String jumph5Url;
    /**
     * Ids default to 0 when never set, which is indistinguishable from a real id of 0.
     */
    private int teacherId;
    private int mainId;
    private String categoryName;
    private String cover;
    private String teacherNickname;
    private String teacherTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getVipLevelId() {
        return vipLevelId;
    }

    public void setVipLevelId(String vipLevelId) {
        this.vipLevelId = vipLevelId;
    }

    public int getCardLevelNew() {
        return cardLevelNew;
    }

    public void setCardLevelNew(int cardLevelNew) {
        this.cardLevelNew = cardLevelNew;
    }

    public String getJumph5Url() {
        return jumph5Url;
    }

    public void setJumph5Url(String jumph5Url) {
        this.jumph5Url = jumph5Url;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTeacherNickname() {
        return teacherNickname;
    }

    public void setTeacherNickname(String teacherNickname) {
        this.teacherNickname = teacherNickname;
    }

    public String getTeacherTitle() {
        return teacherTitle;
    }

    public void setTeacherTitle(String teacherTitle) {
        this.teacherTitle = teacherTitle;
    }
}
