/*
 * Holds the server reply that carries a Rong Cloud token along with customer-service fields
 * (token, URL, timestamp and status) and a list of reception conversations, all filled through
 * plain setters. It narrows the base response's error check so that result codes 0 and 103 both
 * count as usable data and any other code is a data error.
 */
package com.alvatia.witkey.im.module.im_rongyun;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.witkey.im.module.im.ReceptConversationModel;

import java.util.ArrayList;
import java.util.List;

//融云token
public class RongIMTokenResponse extends ZbjBaseResponse {

    private String rongCloudToken;
    private String kefuRongCloudId;
    private int hasNotDisplayPlaceOrder;

    public int getHasNotDisplayPlaceOrder() {
        return hasNotDisplayPlaceOrder;
    }

    public void setHasNotDisplayPlaceOrder(int hasNotDisplayPlaceOrder) {
        this.hasNotDisplayPlaceOrder = hasNotDisplayPlaceOrder;
    }

    public List<ReceptConversationModel> getConversationList() {
        // A null list is replaced with a fresh empty ArrayList, so callers can iterate without a
        // null check; the fresh list is not stored, so items added to it are lost and the next
        // call returns another empty list.
        return conversationList==null?new ArrayList<>():conversationList;
    }

    public void setConversationList(List<ReceptConversationModel> conversationList) {
        this.conversationList = conversationList;
    }

    private List<ReceptConversationModel> conversationList;

    public String getKefuRongCloudId() {
        return kefuRongCloudId;
    }

    public void setKefuRongCloudId(String kefuRongCloudId) {
        this.kefuRongCloudId = kefuRongCloudId;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    private String kefuUrl;
    private long csTimeStamp;
    private int status;
    private String csToken;
    private String csUrl;

    public String getKefuUrl() {
        return kefuUrl;
    }

    public void setKefuUrl(String kefuUrl) {
        this.kefuUrl = kefuUrl;
    }

    public long getCsTimeStamp() {
        return csTimeStamp;
    }

    public void setCsTimeStamp(long csTimeStamp) {
        this.csTimeStamp = csTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCsToken() {
        return csToken;
    }

    public void setCsToken(String csToken) {
        this.csToken = csToken;
    }

    public String getCsUrl() {
        return csUrl;
    }

    public void setCsUrl(String csUrl) {
        this.csUrl = csUrl;
    }

    @Override
    public boolean isDataError(int code) {
        // Example: code 0 or 103 returns false, and code 1 returns true.
        return code != 0 && code != 103;
    }
}
