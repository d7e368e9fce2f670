/*
 * Plain holder for one suggested teacher. Every field is set through its setter with no checks, so
 * the text fields stay null and teacherId stays 0 until they are set.
 */
package com.alvatia.witkey.forum.entity;

/**
 * A teacher the classroom suggests: id for the detail page, name, photo, title and a short brief.
 */
public class SuitableTeachers {
    /**
     * teacherId is an int, while ClassroomTeacherInfo keeps its userId as a long.
     */
    private int teacherId;
    private String teacherName;
    private String photoUrl;
    private String identity;
    /**
     * brief is kept as given, and nothing here shortens it.
     */
    private String brief;

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
