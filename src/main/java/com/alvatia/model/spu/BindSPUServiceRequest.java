/*
 * Request body for binding SPU service items to an activity: an activity id plus a list of
 * SPUServiceItem entries, each carrying an SPU id and an amount.
 */
package com.alvatia.model.spu;

import com.alvatia.model.base.BaseRequest;

import java.util.List;

public class BindSPUServiceRequest extends BaseRequest {

    private long activityId;
    private List<SPUServiceItem> list;

    public BindSPUServiceRequest() {

    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public List<SPUServiceItem> getList() {
        return list;
    }

    public void setList(List<SPUServiceItem> list) {
        this.list = list;
    }
}
