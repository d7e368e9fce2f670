/*
 * Shop-status reply: by its comment, code 200 means a shop was opened, 307 registered but no shop,
 * and 505 neither.
 */
package com.alvatia.witkey.user.userIsOpenShop;

import java.io.Serializable;

public class UserShop implements Serializable {

	/**
	 * code代表当前用户所属的类型，code == 200时表示该用户之前已开过店铺，					为307时表示该用户之前注册过但未开过店铺，					为505时表示该用户之前未在注册过或开过店
	*/
	public Integer code;


	/**
	* 跳转地址
	*/
	public String jumpUrl;


	/**
	* 用户ID
	*/
	public Integer userId;


}
