/*
 * App pay result: a state code, a message, channel data kept as a raw string, and a pay flag.
 */
package com.telnoren.finance.counter.http.response;

public class AppPayResponse extends BaseResponse {
	public int state; // 是否成功，成功为1，失败为0，参考枚举值
	public String msg; // 后台返回信息--如果失败，后台会返回
	public String channelData; // 支付信息
	public boolean isPay;
}
