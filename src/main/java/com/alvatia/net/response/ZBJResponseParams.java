/*
 * Contract for decoded payloads; implementations judge error codes.
 */
package com.alvatia.net.response;

/**
 * 响应数据接口
 * 
 */
public interface ZBJResponseParams {
	public boolean isDataError(int errCode);
}
