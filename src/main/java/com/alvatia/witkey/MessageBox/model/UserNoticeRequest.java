/*
 * Request with no fields of its own; everything it sends comes from ZbjBaseRequest.
 */
package com.alvatia.witkey.MessageBox.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class UserNoticeRequest extends ZbjBaseRequest{
	
	public UserNoticeRequest(){}

}
