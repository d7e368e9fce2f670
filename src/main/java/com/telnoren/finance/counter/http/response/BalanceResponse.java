/*
 * Balance result that maps each key to an Account holding an amount, a name and a type, plus a
 * state code.
 */
package com.telnoren.finance.counter.http.response;

import java.util.Map;

public class BalanceResponse extends BaseResponse {

	public Map<String, Account> data;//key ： 渠道名
	public int state; //是否成功，成功为1，失败为0，参考枚举值

	public static class Account {
		public double amount; //该类型账号金额
		public String name;  //该类型名字（支付宝、现金等）
		public String type; //该类型账号（如bfd）
	}
}
