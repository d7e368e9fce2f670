/*
 * Request body that names one course by courseId for its learning-record call; courseId stays 0
 * unless set.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/** 一门课程的学习记录请求 */
public class RemoveLearningRecordRequest extends ZbjBaseRequest {
    private int courseId;
    public int getCourseId() {
        return courseId;
    }
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
