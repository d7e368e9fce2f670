package com.alvatia.net;

/**
 * 所有网络模块常量定义
 * 
 * 
 */
public interface ZBJRequestDef {

	/**
	 * JSON data format
	 */
	final static String JSON_FORMAT = "application/json; charset=utf-8";
}
