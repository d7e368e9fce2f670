/*
 * Request with public String fields for identity details; five of them start with preset defaults
 * of "1" or "2", and the rest start null.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class RealNameRequst extends BaseRequest{
	public String realName;
	public String cardId;
	public String cardPicFront;
	public String cardPicBack;
	public String authType = "1";
	public String realType="1";
	public String address;
	public String cardType="2";
	public String isTermValid="1";
	public String contactInfo;
	public String job;
	public String validVmd;
	public String sex ="1";
	
}
