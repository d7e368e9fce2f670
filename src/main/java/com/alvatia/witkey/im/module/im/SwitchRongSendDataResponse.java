/*
 * Response carrying a raw switch string, which isSwitchOn turns into a boolean.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseResponse;

public class SwitchRongSendDataResponse extends ZbjBaseResponse {

    private String offon;

    public String getOffon() {
        return offon;
    }

    public void setOffon(String offon) {
        this.offon = offon;
    }

    public boolean isSwitchOn() {
        // The match ignores case, so "ON" or "On" count as on. Null or any other text gives false.
        return "on".equalsIgnoreCase(offon);
    }
}
