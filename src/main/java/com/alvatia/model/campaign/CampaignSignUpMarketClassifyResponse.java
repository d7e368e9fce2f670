/*
 * Response pairing the navigation entries with the marketing room entries, both as public lists
 * that stay null unless filled in.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 活动——》营销诸葛 《报名竞价人气分类》对象
 */

public class CampaignSignUpMarketClassifyResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = -636433586370572951L;
    public List<CampaignSignUpMarketClassifyNavVO> navVO;// 导航栏信息（一级分类id特征）
    public List<CampaignSignUpMarketClassifyList> refundNavRoomVOs;// 营销信息（二级分类id，营销code标识）
}
