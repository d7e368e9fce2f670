/*
 * Serializable snapshot of a user's grab counts and penalty state, carried by
 * GrabLeaveCountResponse under the name bid. Every field has a plain getter and setter with no
 * validation, so nothing enforces bidNumLeft not exceeding bidNumAllow or keeps isPunish
 * consistent with punishExpireTime and punishReason; readers must check those themselves.
 */
package com.alvatia.witkey.model.order;

import java.io.Serializable;

public class ReadyGrabCount implements Serializable {

	/**
	 * Explicit id keeps the serialized identity fixed rather than computed from the fields; change
	 * it only if old serialized instances must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 剩余抢单次数
	 */
	private int bidNumLeft;

	/**
	 * 总共抢单次数
	 */
	private int bidNumAllow;

	/**
	 * 进行中订单
	 */
	private int ongoingOrders;

	/**
	 * 1是被处罚中，0是没有
	 */
	private int isPunish;

	/**
	 * none 过期，finished 结单，receipt 成功抢单，sendBid每日发放抢单次数
	 */
	private String status;

	/**
	 * 1 抢单成功，0是没有抢单刚开始
	 */
	private int statusCode;

	/**
	 * 带结束时间的信用码
	 */
	private String time;

	/**
	 * 抢单剩余时间，非罚中为每日可用抢单次数
	 */
	private int bidNumLeftToday;

	/**
	 * userId is a long here while GrabOrder keeps an int, so copying from this class into
	 * GrabOrder needs a narrowing cast.
	 */
	private long userId;

	/**
	 * Raw text like time; no parsing happens here, so comparing it with the clock is the caller's
	 * job.
	 */
	private String punishExpireTime;

	/**
	 * Free text that nothing here clears when isPunish is set back to 0.
	 */
	private String punishReason;

	public int getBidNumAllow() {
		return bidNumAllow;
	}

	public int getBidNumLeft() {
		return bidNumLeft;
	}

	public int getBidNumLeftToday() {
		return bidNumLeftToday;
	}

	public int getIsPunish() {
		return isPunish;
	}

	public int getOngoingOrders() {
		return ongoingOrders;
	}

	public String getPunishExpireTime() {
		return punishExpireTime;
	}

	public String getPunishReason() {
		return punishReason;
	}

	/**
	 * Returns one of the status words from the field note as plain text, so compare with equals,
	 * e.g. "receipt".equals(getStatus()).
	 */
	public String getStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getTime() {
		return time;
	}

	public long getUserId() {
		return userId;
	}

	public void setBidNumAllow(int bidNumAllow) {
		this.bidNumAllow = bidNumAllow;
	}

	public void setBidNumLeft(int bidNumLeft) {
		this.bidNumLeft = bidNumLeft;
	}

	public void setBidNumLeftToday(int bidNumLeftToday) {
		this.bidNumLeftToday = bidNumLeftToday;
	}

	public void setIsPunish(int isPunish) {
		this.isPunish = isPunish;
	}

	public void setOngoingOrders(int ongoingOrders) {
		this.ongoingOrders = ongoingOrders;
	}

	public void setPunishExpireTime(String punishExpireTime) {
		this.punishExpireTime = punishExpireTime;
	}

	public void setPunishReason(String punishReason) {
		this.punishReason = punishReason;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
