/*
 * Read-only view of a response's result code and message.
 */
package com.alvatia.net;

public interface IResponse {
	public int getResult();

	public String getMsg();
}
