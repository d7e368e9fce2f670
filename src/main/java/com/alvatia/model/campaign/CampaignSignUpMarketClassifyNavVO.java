package com.alvatia.model.campaign;

import java.io.Serializable;

/** 活动——》营销诸葛 《报名竞价人气分类》对象 */
public class CampaignSignUpMarketClassifyNavVO implements Serializable{ //一级分类

	/**
	 * Fixed serial id keeps serialized forms compatible; change it only on incompatible edits.
	 */
	private static final long serialVersionUID = 9168502539156130678L;
	public String navId; // 池cateid
    public String navName;// 池名称
    public String beginCode;// 起始code
    public String endCode;// 止code
    public boolean isClick;// 竞价默认不点击 true
}
