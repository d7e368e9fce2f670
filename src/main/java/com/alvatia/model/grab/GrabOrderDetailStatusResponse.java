/*
 * Serializable response for an order's detail status. It holds a list of GrabOrderDetailStatusData
 * nodes plus a follow-time int and two flags.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GrabOrderDetailStatusResponse extends BaseResponse implements Serializable {
    /**
     * A fixed UID keeps previously serialized instances readable while the class changes
     * compatibly.
     */
    private static final long serialVersionUID = -5070315849132425368L;
    private int bidFollowtime;
    List<GrabOrderDetailStatusData> data;
    /**
     * Starts as true, so the response reads as accepting orders unless it is explicitly set to
     * false.
     */
    private boolean acceptOrder = true;
    private boolean hasElectronicContract;

    public boolean isHasElectronicContract() {
        return hasElectronicContract;
    }

    public void setHasElectronicContract(boolean hasElectronicContract) {
        this.hasElectronicContract = hasElectronicContract;
    }

    public boolean isAcceptOrder() {
        return acceptOrder;
    }

    public void setAcceptOrder(boolean acceptOrder) {
        this.acceptOrder = acceptOrder;
    }

    public List<GrabOrderDetailStatusData> getData() {
        // Returns the field as stored, which is null when no data was set. Unlike
        // GrabOrderDetailStatusData.getButtons, there is no empty-list fallback.
        return data;
    }

    public void setData(List<GrabOrderDetailStatusData> data) {
        this.data = data;
    }

    public int getBidFollowtime() {
        return bidFollowtime;
    }

    public void setBidFollowtime(int bidFollowtime) {
        this.bidFollowtime = bidFollowtime;
    }

}
