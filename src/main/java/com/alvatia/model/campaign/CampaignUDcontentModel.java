package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

/**
 * @describe UD活动 开放式（类型1）活动文案
 */

public class CampaignUDcontentModel extends BaseResponse {
    public String content;//文案
    /**
     * Boxed Integers stay null when unset, and unboxing a null throws.
     */
    public Integer activityTypeCode;//活动类型1 （开放式活动）
    public Integer activityType2Code;//活动类型 2 0开放式 1邀请台
    public Integer commitmentId;//协议ID
}
