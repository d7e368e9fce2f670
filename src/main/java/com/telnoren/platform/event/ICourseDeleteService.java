/*
 * ARouter provider contract through which an implementation receives the id of a course on
 * success.
 */
package com.telnoren.platform.event;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICourseDeleteService extends IProvider {
    void onSuccess(int courseId);
}
