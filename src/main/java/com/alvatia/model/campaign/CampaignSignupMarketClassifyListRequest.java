/*
 * Request whose only own field is the public string activity id.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * @describe 报名竞价人气分类列表请求Model
 */
public class CampaignSignupMarketClassifyListRequest extends BaseRequest {

    public String activityId;// 活动id
}
