/*
 * A request that adds a dialog id and a click code to the fields ZbjBaseRequest already carries.
 */
package com.alvatia.bundle_adver.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * Reports what the user did with a pop-up ad: clickType 1 closed it, 2 entered the ad.
 */
public class AdClickDialogRequest extends ZbjBaseRequest {

    private String dialogId;

    /**
     * Because this is a byte, Java callers must cast, as in setClickType((byte) 2), since a method
     * call does not narrow an int literal.
     */
    private byte clickType;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public byte getClickType() {
        return clickType;
    }

    public void setClickType(byte clickType) {
        this.clickType = clickType;
    }
}
