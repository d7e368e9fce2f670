/*
 * Wraps a list of CouponItem on top of BaseResponse.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表的响应类
 */
public class GetCouponListResponse extends BaseResponse {

	private List<CouponItem> couponsList;

	public List<CouponItem> getCouponsList() {
		// A missing list yields a fresh empty list that is not stored, so anything added to it is
		// lost.
		return null == couponsList ? new ArrayList<CouponItem>(0) : couponsList;
	}

	public void setCouponsList(List<CouponItem> couponsList) {
		this.couponsList = couponsList;
	}
}
