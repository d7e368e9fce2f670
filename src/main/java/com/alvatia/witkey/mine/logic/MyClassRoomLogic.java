/*
 * Handles course learning-record calls: removing a record, reading a course's learning status,
 * reading course info and listing records. Each method takes a ZBJRequestHostPage directly, so the
 * caller needs no cast and the compiler checks the host type. Every request goes through
 * doSampleJsonRequest with the given callback.
 */
package com.alvatia.witkey.mine.logic;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.mine.entity.LearningRecord;
import com.alvatia.witkey.mine.entity.LearningRecordResponse;
import com.alvatia.witkey.mine.entity.MyCourseInfoResponse;
import com.alvatia.witkey.mine.entity.RemoveLearningRecordRequest;
import com.alvatia.witkey.mine.entity.UpdateLearningStatusRequest;

public class MyClassRoomLogic extends ZbjBaseController {

    /**
     * Sends only the course id. The callback gets a plain ZbjBaseResponse, so only the base
     * response fields are typed.
     */
    public void removeLearningRecord(ZBJRequestHostPage context, int courseId, ZBJCallback<ZbjBaseResponse> callback) {
        RemoveLearningRecordRequest request = new RemoveLearningRecordRequest();
        request.setCourseId(courseId);
        ZBJRequestData data = new ZBJRequestData(context, request, callback);
        this.doSampleJsonRequest(data, "wxdingpa/zschool/removeLearningRecord");
    }

    /**
     * Reuses UpdateLearningStatusRequest to read a status; only the course id is set.
     */
    public void getLearningStatus(ZBJRequestHostPage context, int courseId, ZBJCallback<LearningRecord> callback) {
        UpdateLearningStatusRequest request = new UpdateLearningStatusRequest();
        request.setCourseId(courseId);
        ZBJRequestData data = new ZBJRequestData(context, request, callback);
        this.doSampleJsonRequest(data, "wxdingpa/zschool/getLearningStatus");
    }

    /**
     * No parameters are needed, so an empty base request is sent.
     */
    public void getMyCourseInfo(ZBJRequestHostPage context, ZBJCallback<MyCourseInfoResponse> callback) {
        ZBJRequestData data = new ZBJRequestData(context, new ZbjBaseRequest(), callback);
        this.doSampleJsonRequest(data, "wxdingpa/zschool/getMyCourseInfo");
    }

    /**
     * The caller's request is sent unchanged, so any paging it carries comes from the caller.
     */
    public void getLearningRecordList(ZBJRequestHostPage context, ZbjBaseRequest request, ZBJCallback<LearningRecordResponse> callback) {
        ZBJRequestData data = new ZBJRequestData(context, request, callback);
        this.doSampleJsonRequest(data, "wxdingpa/zschool/getLearningRecordList");
    }
}
