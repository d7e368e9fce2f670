/*
 * Request extending BaseRequest with a token and four int fields, each 0 unless set.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.net.BaseRequest;

public class PromiseDoRequst extends BaseRequest {
	public String token;
	public int from;
	public int type;
	public int policyType;
	public int policyNum;
}
