/*
 * Callback pair reporting success, or failure with its response, for an integer operation type.
 */
package com.alvatia.controller;

import com.alvatia.net.IResponse;

public interface OnResultListener {

	public void onSuccess(int type);
	
	public void onFailed(int type, IResponse response);

}
