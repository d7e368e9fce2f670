/*
 * Response telling whether a user may take orders: the verdict is in authStats and authMsg, and
 * the causes are spread over flags for industry entry, training, phone, real-name checks and
 * membership. All fields are ints or text with plain accessors and no checks, so the class never
 * derives authStats from the other flags, and whatever sets them must keep them consistent.
 */
package com.alvatia.witkey.model.order;

import com.alvatia.net.BaseResponse;

import java.io.Serializable;

/**
 * 是否允许接单
 */
public class VerificationCredential extends BaseResponse implements
		Serializable {

	/**
	 * Explicit id keeps the serialized identity fixed rather than computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 未入驻行业/新手训练营认证/抢单剩余次数
	 */
	private int leftNum;
	/**
	 * 是否完善信用码资料
	 */
	private int isUserProtected;
	/**
	 * 1-入驻行业，0-未入住全部行业
	 */
	private int isIn;
	/**
	 * 1-入驻了其他行业，0-代表其他行业没有入住
	 */
	private int isOtherIn;
	/**
	 * 1代表在训练营中，2代表训练营认证失败,3-代表训练营认证成功，4-代表已认证，5-代表淘宝商城黑名单用户
	 */
	private int isTrained;
	/**
	 * 允许接单认证状态1-允许抢单，0-不允许抢单
	 */
	private int authStats;
	/**
	 * 允许接单认证状态信息
	 */
	private String authMsg;
	/**
	 * 0未认证，1已认证，2认证未通过
	 */
	private int isPhone;
	/**
	 * 0没有参与任何活动，1参加了小会员
	 */
	private int isMembers;

	/**
	 * 是否实名认证标准判断-1-实名认证，0-未实名认证
	 */
	private int isNameAuthorized;

	/**
	 * Returns the message as stored; nothing ties it to authStats, so it is null whenever it was
	 * never set, whatever authStats says.
	 */
	public String getAuthMsg() {
		return authMsg;
	}

	public int getAuthStats() {
		return authStats;
	}

	public int getIsIn() {
		return isIn;
	}

	public int getIsMembers() {
		return isMembers;
	}

	/**
	 * An instance where this was never set reads 0, which the field note gives as not verified.
	 */
	public int getIsNameAuthorized() {
		return isNameAuthorized;
	}

	public int getIsOtherIn() {
		return isOtherIn;
	}

	public int getIsPhone() {
		return isPhone;
	}

	/**
	 * The field note lists values 1 to 5, but nothing here rejects others, and an unset instance
	 * reads 0.
	 */
	public int getIsTrained() {
		return isTrained;
	}

	public int getIsUserProtected() {
		return isUserProtected;
	}

	public int getLeftNum() {
		return leftNum;
	}

	public void setAuthMsg(String authMsg) {
		this.authMsg = authMsg;
	}

	public void setAuthStats(int authStats) {
		this.authStats = authStats;
	}

	public void setIsIn(int isIn) {
		this.isIn = isIn;
	}

	public void setIsMembers(int isMembers) {
		this.isMembers = isMembers;
	}

	public void setIsNameAuthorized(int isNameAuthorized) {
		this.isNameAuthorized = isNameAuthorized;
	}

	public void setIsOtherIn(int isOtherIn) {
		this.isOtherIn = isOtherIn;
	}

	public void setIsPhone(int isPhone) {
		this.isPhone = isPhone;
	}

	public void setIsTrained(int isTrained) {
		this.isTrained = isTrained;
	}

	public void setIsUserProtected(int isUserProtected) {
		this.isUserProtected = isUserProtected;
	}

	public void setLeftNum(int leftNum) {
		this.leftNum = leftNum;
	}

}
