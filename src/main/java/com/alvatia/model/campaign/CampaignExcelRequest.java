/*
 * Request carrying the fields of an activity signup: activity id, note, QQ, telephone, price,
 * service id and upper limit. Ids and the limit are longs that default to 0, while the contact
 * fields and the price are strings left null until set, and nothing here validates or converts
 * them.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class CampaignExcelRequest extends BaseRequest {
    /**
     * 报名活动id
     */
    private long activityId;
    /**
     * 备注
     */
    private String needNote;
    /**
     * qq
     */
    private String qq;
    /**
     * 电话
     */
    private String telephone;

    /**
     * 价格
     */
    private String mobilePrice;

    /**
     * 服务id
     */
    private long serviceId;

    /**
     * 上限
     */
    private long upLimit;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getNeedNote() {
        return needNote;
    }

    public void setNeedNote(String needNote) {
        this.needNote = needNote;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMobilePrice() {
        return mobilePrice;
    }

    /**
     * The price is passed through as text; no numeric parsing or formatting happens in this class.
     */
    public void setMobilePrice(String mobilePrice) {
        this.mobilePrice = mobilePrice;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public long getUpLimit() {
        return upLimit;
    }

    /**
     * No range check is applied, so 0 or a negative limit is stored as given.
     */
    public void setUpLimit(long upLimit) {
        this.upLimit = upLimit;
    }
}
