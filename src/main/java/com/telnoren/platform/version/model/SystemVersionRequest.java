/*
 * Version-check request with no fields beyond those it inherits from ZbjBaseRequest.
 */
package com.telnoren.platform.version.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class SystemVersionRequest extends ZbjBaseRequest{
	
}
