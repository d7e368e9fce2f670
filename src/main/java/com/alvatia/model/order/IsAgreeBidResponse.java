/*
 * Response with a free and a paid bid count plus two BigDecimal amounts. The counts default to 0,
 * while the amounts stay null when unset, so callers must check them before any arithmetic.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.math.BigDecimal;

public class IsAgreeBidResponse extends BaseResponse {
	private int freeBidNum; //剩余参与人次
	private int payBidNum;
	private BigDecimal payFee; //虚拟币
	private BigDecimal leftCoin; // 尚余虚拟币
	
	public int getFreeBidNum() {
		return freeBidNum;
	}
	public void setFreeBidNum(int freeBidNum) {
		this.freeBidNum = freeBidNum;
	}
	public int getPayBidNum() {
		return payBidNum;
	}
	public void setPayBidNum(int payBidNum) {
		this.payBidNum = payBidNum;
	}
	public BigDecimal getPayFee() {
		return payFee;
	}
	public void setPayFee(BigDecimal payFee) {
		this.payFee = payFee;
	}
	public BigDecimal getLeftCoin() {
		return leftCoin;
	}
	public void setLeftCoin(BigDecimal leftCoin) {
		this.leftCoin = leftCoin;
	}
	
}
