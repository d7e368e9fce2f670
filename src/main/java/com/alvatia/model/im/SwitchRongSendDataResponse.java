/*
 * Response carrying an on/off string, with a boolean helper over it.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class SwitchRongSendDataResponse extends BaseResponse{

    private String offon;//"on":开启;"off":关闭"


    public String getOffon() {
        return offon;
    }

    public void setOffon(String offon) {
        this.offon = offon;
    }

    public boolean isSwitchOn(){
        // Using the literal as receiver makes null harmless: "ON" gives true, while null, "off" or
        // anything else gives false.
        return  "on".equalsIgnoreCase(offon);
    }

}
