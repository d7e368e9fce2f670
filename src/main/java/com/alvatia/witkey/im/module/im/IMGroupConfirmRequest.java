/*
 * Request carrying a reply text, a huhuMessageType, a message UID, parameter data, the current
 * seat id and an int type.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

public class IMGroupConfirmRequest extends ZbjBaseRequest {
    private String responseTxt;
    private String huhuMessageType;
    private String messageUID;
    private String paramData;
    private String currentSeatId;
    /**
     * The only non-string field; as a primitive it reads 0 when setType was never called.
     */
    private int type;

    public String getResponseTxt() {
        // Every string getter in this request turns null into an empty string, so a partly filled
        // request still yields non-null values for all five strings.
        return responseTxt == null ? "" : responseTxt;
    }

    public void setResponseTxt(String responseTxt) {
        this.responseTxt = responseTxt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHuhuMessageType() {
        return huhuMessageType == null ? "" : huhuMessageType;
    }

    public void setHuhuMessageType(String huhuMessageType) {
        this.huhuMessageType = huhuMessageType;
    }

    public String getMessageUID() {
        return messageUID == null ? "" : messageUID;
    }

    public void setMessageUID(String messageUID) {
        this.messageUID = messageUID;
    }

    public String getParamData() {
        return paramData == null ? "" : paramData;
    }

    public void setParamData(String paramData) {
        this.paramData = paramData;
    }

    public String getCurrentSeatId() {
        return currentSeatId == null ? "" : currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }
}
