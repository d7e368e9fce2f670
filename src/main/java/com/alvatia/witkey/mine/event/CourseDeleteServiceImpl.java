/*
 * ICourseDeleteService implementation registered with ARouter under a route path. It forwards each
 * course-deleted notification to one callback held in a static field. Whoever calls setCallback
 * receives later onSuccess calls on any instance.
 */
package com.alvatia.witkey.mine.event;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.event.ICourseDeleteService;

@Route(path = "/bundle_mine/course_delete_event")
public class CourseDeleteServiceImpl implements ICourseDeleteService {

    /**
     * Static, so a callback set through one instance is seen by every instance the router creates;
     * setting a new one replaces the old.
     */
    private static Callback callback = null;

    public void setCallback(Callback callback) {
        CourseDeleteServiceImpl.callback = callback;
    }

    @Override
    public void onSuccess(int courseId) {
        // With no callback set, the course id is dropped without error.
        if (callback != null) {
            callback.onSuccess(courseId);
        }
    }

    /**
     * Needs no setup; the callback is supplied separately through setCallback.
     */
    @Override
    public void init(Context context) {

    }

    public interface Callback {
        void onSuccess(int courseId);
    }
}
