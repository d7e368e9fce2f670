/*
 * Request body naming one bound SPU service to remove by three ids: the SPU id, the binding's id
 * and the SPU activity id.
 */
package com.alvatia.model.spu;

import com.alvatia.model.base.BaseRequest;

public class DeleteBindedSPUServiceRequest extends BaseRequest {
    /**
     * Each id is a plain long that stays 0 until set, and nothing here checks that any was set.
     */
    private long spuId;
    private long bindedId;
    private long spuActivityId;

    public DeleteBindedSPUServiceRequest() {

    }

    public long getSpuId() {
        return spuId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    public long getBindedId() {
        return bindedId;
    }

    public void setBindedId(long bindedId) {
        this.bindedId = bindedId;
    }

    public long getSpuActivityId() {
        return spuActivityId;
    }

    public void setSpuActivityId(long spuActivityId) {
        this.spuActivityId = spuActivityId;
    }
}
