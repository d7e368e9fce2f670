/*
 * Loads the user's favourite courses and removes a course from favourites. Each call wraps its
 * request with the host page and callback and sends it through doSampleJsonRequest.
 */
package com.alvatia.witkey.mine.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.mine.entity.CourseDeleteEntity;
import com.alvatia.witkey.mine.entity.CourseFavoriteEntity;

public class CourseLogic extends ZbjBaseController{

    /**
     * Sends the caller's request unchanged, and the result arrives in callback.
     */
    public void getCourseFavoriteList(
            Context context,
            CourseFavoriteEntity.Request request,
            ZBJCallback<CourseFavoriteEntity> callback){
        ZBJRequestData data = new ZBJRequestData((ZBJRequestHostPage)context,request,callback);
        doSampleJsonRequest(data,"wxdingpa/zschool/favorite");
    }

    /**
     * Builds the removal request from courseId alone; as with the list call, context is cast to
     * ZBJRequestHostPage.
     */
    public void deleteCourseFavorite(Context context,int courseId,ZBJCallback<CourseDeleteEntity> callback){
        CourseDeleteEntity.Request request = new CourseDeleteEntity.Request();
        request.setCourseId(courseId);
        ZBJRequestData data = new ZBJRequestData((ZBJRequestHostPage)context,request,callback);
        doSampleJsonRequest(data,"wxdingpa/zschool/cancelfavorite");
    }
}
