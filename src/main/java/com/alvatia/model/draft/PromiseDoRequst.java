/*
 * Request with four public int fields and no accessors; any field left unset reads as 0.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class PromiseDoRequst extends BaseRequest{
//	0确定做，1考虑做一下，2暂时不做
	public int policyType;
	public int policyNum;
	public int type;
//      1接单成功 2重新查看任务列表
	public int from;
}
