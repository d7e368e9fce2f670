/*
 * Holds a shop's credit-point query result as parsed from a server response: the points, state,
 * description, exam flag, limit countdown in both text and numeric form, a time offset, display
 * lines and a check-return flag. All accessors are plain field reads and writes, except getLimits,
 * which replaces a missing list with an empty one.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家学分info的实体类
 *
 */
public class ShopCreditInfoResponse extends BaseResponse {
	/**
	 * 学分
	 */
	private int creditPoints;
	/**
	 * 状态
	 */
	private int state;
	/**
	 * 商家学分问题
	 */
	private String desc;
	/**
	 * 是否有学分考试
	 */
	private boolean hasCreditExam;
	/**
	 * 学分限制倒计时时间
	 */
	private String creditLimitTime;

	/**
	 * 学分限制倒计时时间戳
	 */
	private long creditLimitTimeStamp;

	/**
	 * 服务器时间与本地时间的差值
	 */
	private long timeDifference;

	/**
	 * 学分查询分析显示文案
	 */
	private List<String> limits;

	/**
	 * 检查是否已触发过回执规则
	 * false :未触发过，true:已触发
	 */
	private boolean checkReturn;

	public int getCreditPoints() {
		return creditPoints;
	}
	public void setCreditPoints(int creditPoints) {
		this.creditPoints = creditPoints;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public boolean isHasCreditExam() {
		return hasCreditExam;
	}
	public void setHasCreditExam(boolean hasCreditExam) {
		this.hasCreditExam = hasCreditExam;
	}

	public String getCreditLimitTime() {
		return creditLimitTime;
	}

	public void setCreditLimitTime(String creditLimitTime) {
		this.creditLimitTime = creditLimitTime;
	}

	/**
	 * The numeric countdown and the text creditLimitTime are set independently, and nothing here
	 * keeps them consistent.
	 */
	public long getCreditLimitTimeStamp() {
		return creditLimitTimeStamp;
	}

	public void setCreditLimitTimeStamp(long creditLimitTimeStamp) {
		this.creditLimitTimeStamp = creditLimitTimeStamp;
	}

	/**
	 * Stored exactly as it was set; no code here computes the offset or applies it to
	 * creditLimitTimeStamp.
	 */
	public long getTimeDifference() {
		return timeDifference;
	}
	public void setTimeDifference(long timeDifference) {
		this.timeDifference = timeDifference;
	}

	/**
	 * If the list was never set, or was set to null, a new empty list is returned so callers can
	 * iterate it without a null check. Items added to that returned list are not stored back into
	 * the field.
	 */
	public List<String> getLimits() {
		return limits == null ? new ArrayList<String>(0):limits;
	}

	/**
	 * Keeps the reference it is given, including null, which getLimits then hides.
	 */
	public void setLimits(List<String> limits) {
		this.limits = limits;
	}

	public boolean isCheckReturn() {
		return checkReturn;
	}

	public void setCheckReturn(boolean checkReturn) {
		this.checkReturn = checkReturn;
	}
}
