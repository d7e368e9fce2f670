/*
 * Request extending BaseRequest that carries only a public token field.
 */
package com.alvatia.witkey.model.ability;

import com.alvatia.net.BaseRequest;

public class AbilityRequst extends BaseRequest {
	public String token;
}
