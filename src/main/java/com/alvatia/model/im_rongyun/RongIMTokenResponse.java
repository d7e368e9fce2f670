/*
 * Holds a token response for the RongCloud IM service: ids, tokens, URLs, a timestamp, a status, a
 * flag and a conversation list, each read and written through plain accessors. It widens the base
 * success check so that result code 103 also counts as usable data. It also never hands out a null
 * conversation list.
 */
package com.alvatia.model.im_rongyun;

import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.ReceptConversationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 融云服务 Token 类
 */
public class RongIMTokenResponse extends BaseResponse {

    private String kefuRongCloudId;

    private String rongCloudToken;

    private long csTimeStamp;

    private int status;
    private String csToken;//客服秘钥

    /**
     * Returns false, meaning no data error, only for codes 0 and 103; for example, 103 gives false
     * and 1 gives true.
     */
    @Override
    public boolean isDataError(int resultCode) {
        return resultCode != 0
                && resultCode != 103;
    }


    /**
     * Stays null when no list was set, so read it through getConversationList rather than
     * directly.
     */
    private List<ReceptConversationModel> conversationList;


    private String kefuUrl;
    private String csUrl;
    private int hasNotDisplayPlaceOrder;


    public int getHasNotDisplayPlaceOrder() {
        return hasNotDisplayPlaceOrder;
    }

    public void setHasNotDisplayPlaceOrder(int hasNotDisplayPlaceOrder) {
        this.hasNotDisplayPlaceOrder = hasNotDisplayPlaceOrder;
    }

    public List<ReceptConversationModel> getConversationList() {
        // When the field is null, a fresh empty list is returned and not stored, so items added to
        // that list are not kept in this response.
        return conversationList == null ? new ArrayList<ReceptConversationModel>() : conversationList;
    }

    public void setConversationList(List<ReceptConversationModel> conversationList) {
        this.conversationList = conversationList;
    }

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
}
