/*
 * Holds an online-time string and an integer status as a ZbjResponse subtype, overriding both
 * error hooks so that it never reports error text or a data error.
 */
package com.alvatia.model.grab;

import com.alvatia.net.ZbjResponse;

public class GrabOrderWork extends ZbjResponse {
    private String onLineTime;
    private int status;

    public String getOnLineTime() {
        return onLineTime;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String getZbjErrMsg() {
        return null;
    }

    /**
     * Always false, so callers checking this flag treat every instance as valid data.
     */
    @Override
    public boolean isDataError() {
        return false;
    }

    public void setOnLineTime(String onLineTime) {
        this.onLineTime = onLineTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
