/*
 * Carries a shop owner's deposit account details back to the caller, built on ZbjBaseResponse and
 * filled and read only through its accessors. The balance is a BigDecimal, while every other money
 * figure is a primitive double that reads 0.0 when never set. The two time fields are boxed Longs,
 * so they stay null when absent rather than defaulting to 0. The limit details are never handed
 * out as null.
 */
package com.alvatia.model.shop;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.math.BigDecimal;

public class ShopDepositInfoResponse extends ZbjBaseResponse {

	private long userId;
	private String nickname;
	private BigDecimal balance;
	private double cashAmount;
	private double advanceAmount;
	private double policyAmount;
	private double minQuota;
	private double creditLines;
	private double beBackAmount;
	private int zbjGrade;
	private int category;
	private boolean join;
	/**
	 * Boxed so that a missing join time reads as null instead of 0; callers must null-check before
	 * unboxing.
	 */
	private Long jointime;
	private int state;
	/**
	 * Boxed like jointime, so null means no refund time was set.
	 */
	private Long refundtime;
	/**
	 * May stay null internally; getLimitVO hides that from readers.
	 */
	private ShopLimitedInfo limitVO;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public double getCashAmount() {
		return cashAmount;
	}

	public void setCashAmount(double cashAmount) {
		this.cashAmount = cashAmount;
	}

	public double getAdvanceAmount() {
		return advanceAmount;
	}

	public void setAdvanceAmount(double advanceAmount) {
		this.advanceAmount = advanceAmount;
	}

	public double getPolicyAmount() {
		return policyAmount;
	}

	public void setPolicyAmount(double policyAmount) {
		this.policyAmount = policyAmount;
	}

	public double getCreditLines() {
		return creditLines;
	}

	public void setCreditLines(double creditLines) {
		this.creditLines = creditLines;
	}

	public double getMinQuota() {
		return minQuota;
	}

	public void setMinQuota(double minQuota) {
		this.minQuota = minQuota;
	}

	public double getBeBackAmount() {
		return beBackAmount;
	}

	public void setBeBackAmount(double beBackAmount) {
		this.beBackAmount = beBackAmount;
	}

	public int getZbjGrade() {
		return zbjGrade;
	}

	public void setZbjGrade(int zbjGrade) {
		this.zbjGrade = zbjGrade;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public boolean isJoin() {
		return join;
	}

	public void setJoin(boolean join) {
		this.join = join;
	}

	public Long getJointime() {
		return jointime;
	}

	public void setJointime(Long jointime) {
		this.jointime = jointime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Long getRefundtime() {
		return refundtime;
	}

	public void setRefundtime(Long refundtime) {
		this.refundtime = refundtime;
	}

	/**
	 * Returns a new empty ShopLimitedInfo on every call while the field is null; that object is
	 * not stored, so changes made to it are lost unless passed back through setLimitVO.
	 */
	public ShopLimitedInfo getLimitVO() {
		return limitVO == null ? new ShopLimitedInfo() : limitVO;
	}

	public void setLimitVO(ShopLimitedInfo limitVO) {
		this.limitVO = limitVO;
	}

}
