/*
 * Response extending BaseResponse with five public String flags; nothing here converts or checks
 * their values.
 */
package com.alvatia.witkey.model.ability;

import com.alvatia.net.BaseResponse;

public class AbilityResponse extends BaseResponse {
	public String isNameAuthorization;
	public String isPhoneAuthorization;
	public String isPromiseCreate;
	public String isPromiseFinish;
	public String isPromiseMaintain;
}
