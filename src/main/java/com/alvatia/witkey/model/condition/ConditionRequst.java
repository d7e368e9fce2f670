/*
 * Request extending BaseRequest that carries only a public token.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.net.BaseRequest;

public class ConditionRequst extends BaseRequest {
	public String token;
}
