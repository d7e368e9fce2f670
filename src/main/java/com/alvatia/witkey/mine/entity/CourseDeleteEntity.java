/*
 * The response adds no fields to ZbjBaseResponse. The nested Request carries only courseId, which
 * is 0 unless set.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

/** 取消收藏一门课程的结果 */
public class CourseDeleteEntity extends ZbjBaseResponse {
    /** 要取消收藏的课程 */
    public static class Request extends ZbjBaseRequest {
        private int courseId;
        public int getCourseId() {
            return courseId;
        }
        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }
    }

}
