/*
 * Response extending BaseResponse with two strings and three int flags; unset ints read 0.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.net.BaseResponse;

public class ConditionResponse extends BaseResponse {
	public String token;
	public String dk;
	public int isNameAuthorized;
	public int isUserProtected;
	public int isIn;
}
