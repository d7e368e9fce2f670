/*
 * Request body for changing an existing binding: it names the binding, the activity and the SPU by
 * id and carries the new quantity in num.
 */
package com.alvatia.model.spu;

import com.alvatia.model.base.BaseRequest;

public class EditBindedSPUServiceRequest extends BaseRequest {

    private long bindedId;
    private long activityId;
    private long spuId;
    /**
     * num is a long with no range check, so nothing here rejects zero or negative values.
     */
    private long num;

    public EditBindedSPUServiceRequest() {

    }

    public long getBindedId() {
        return bindedId;
    }

    public void setBindedId(long bindedId) {
        this.bindedId = bindedId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getSpuId() {
        return spuId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }
}
