/*
 * Holds one course learning record from the server: a course id, title, tags, cover and play URLs,
 * and a progress status coded by the three STATUS constants. updateData refreshes an existing
 * instance in place from another record, and isLearned checks the status against STATUS_LEARNED.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * 学习记录
 **/
public class LearningRecord extends ZbjBaseResponse {

    public static final int STATUS_NO_LEARN = 0;     // 没开始学
    public static final int STATUS_LEARNING = 1;     // 学习中
    public static final int STATUS_LEARNED = 2;      // 已学习

    private int courseId; // 课程id
    private String title; // 课程标题
    private List<String> tags; // 课程标签
    private int learnedStatus; // 课程学习进度
    private String videoPhotoUrl; // 课程封面链接
    private String playUrl; // 播放链接

    /**
     * Copies all six fields by plain assignment, so the tags list becomes the same object as the
     * source record's list, and later changes to it show in both records. A null argument throws
     * NullPointerException on the first field read.
     */
    public void updateData(LearningRecord learningRecord) {

        this.courseId = learningRecord.courseId;

        this.title = learningRecord.title;

        this.tags = learningRecord.tags;

        this.learnedStatus = learningRecord.learnedStatus;

        this.videoPhotoUrl = learningRecord.videoPhotoUrl;

        this.playUrl = learningRecord.playUrl;

    }

    /**
     * Only status 2 gives true. 0 (not started), 1 (in progress) and any other value give false.
     */
    public boolean isLearned() {
        return learnedStatus == STATUS_LEARNED;
    }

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

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getLearnedStatus() {
        return learnedStatus;
    }

    public void setLearnedStatus(int learnedStatus) {
        this.learnedStatus = learnedStatus;
    }

    public String getVideoPhotoUrl() {
        return videoPhotoUrl;
    }

    public void setVideoPhotoUrl(String videoPhotoUrl) {
        this.videoPhotoUrl = videoPhotoUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
