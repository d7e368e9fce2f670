/*
 * Request extending BaseRequest carrying a token and an int taskId that stays 0 unless set.
 */
package com.alvatia.witkey.model.dealmanager;

import com.alvatia.net.BaseRequest;

public class PaiDanHuhuRequst extends BaseRequest {
	public String token;// 登陆令牌
	public int taskId;// 项目Id
}
