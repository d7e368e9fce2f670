/*
 * Request for user face images, carrying the current seat id and a list of numeric user ids.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

import java.util.ArrayList;

/**
 * 获取用户头像
 */
public class GetUserFaceRequest extends ZbjBaseRequest {
    //融云id
    private String currentSeatId;
    //请求的用户uid数组
    private ArrayList<Long> struids;

    public String getCurrentSeatId() {
        return currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when setStruids was never
     * called.
     */
    public ArrayList<Long> getStruids() {
        return struids;
    }

    public void setStruids(ArrayList<Long> struids) {
        this.struids = struids;
    }
}
