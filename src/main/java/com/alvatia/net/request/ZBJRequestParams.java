package com.alvatia.net.request;

/**
 * 请求参数对象
 */
public class ZBJRequestParams {

}
