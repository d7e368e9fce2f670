/*
 * Request with a public string activity id field and no accessors.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class CampaignSignLeadRequest extends BaseRequest {
    public String activityId;// 活动id
}
