package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

/**
 * @describe 判断当前登录用户是否有资质签署UD活动项目里面的协议 邀请台模式
 */

public class CampaignUTisSignResponse extends BaseResponse {
    /**
     * Defaults to false, so an unset flag means signing is not allowed.
     */
    public boolean flag;// 能否签署活动 true可以签署，false不可以
}
