/*
 * Coupon list result: a list of ResponseData entries plus msg and state.
 */
package com.telnoren.finance.counter.http.response;

import java.util.List;

public class GetCouponListResponse extends BaseResponse {

    public List<ResponseData> data;
    public String msg;
    public int state;

    /**
     * Has the same three fields as CouponVerifyResponse.ResponseData plus spec_no. The deduction
     * comment here says yuan, where that class says fen.
     */
    public static class ResponseData extends BaseResponse {
        public String coup_no; // 红包编号
        public String deduc_mon; // 福币抵扣金额（单位:元）
        public String spec_name; // 礼券名称 被使用的优惠券
        public String spec_no;
    }
}
