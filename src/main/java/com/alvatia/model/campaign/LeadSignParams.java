/*
 * Holder of contact and context values for a lead signup: phone, room id, activity id, QQ, shop id
 * and service name. All are strings that stay null until set, with no validation.
 */
package com.alvatia.model.campaign;

/**
 * @describe 沟通参数
 */

public class LeadSignParams {

    private String mPhone;// 电话
    private String roomId;// 营销诸葛id
    private String activityId;// 活动id
    private String mQq;// qq
    private String mShopId;// 商家id
    private String mServiceName;// 服务名称

    /**
     * Accessor names keep the m prefix of the field, giving getmPhone, getmQq, getmShopId and
     * getmServiceName, while roomId and activityId use plain names.
     */
    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getmQq() {
        return mQq;
    }

    public void setmQq(String mQq) {
        this.mQq = mQq;
    }

    public String getmShopId() {
        return mShopId;
    }

    public void setmShopId(String mShopId) {
        this.mShopId = mShopId;
    }

    public String getmServiceName() {
        return mServiceName;
    }

    public void setmServiceName(String mServiceName) {
        this.mServiceName = mServiceName;
    }

}
