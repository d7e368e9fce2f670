/*
 * Coupon check result: a state with its message, and a nested ResponseData holding the coupon
 * number, deduction and name, all as strings.
 */
package com.telnoren.finance.counter.http.response;

public class CouponVerifyResponse extends BaseResponse {
	public ResponseData data; // 返回结果
	public String message; // 优惠券状态-说明
	public int state; // 优惠券状态

	public static class ResponseData {

		public String coup_no; // 优惠券编号
		public String deduc_mon; // 福币抵扣金额（单位:分）
		public String spec_name; // 礼券名称
	}
}
