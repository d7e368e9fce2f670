/*
 * Response that adds a SetInfoStream payload to the fields of BaseResponse.
 */
package com.alvatia.witkey.model.aiset;

import com.alvatia.net.BaseResponse;

public class SetInfoResponse extends BaseResponse {
	SetInfoStream stream;

	public SetInfoStream getStream() {
		return stream;
	}

	public void setStream(SetInfoStream stream) {
		this.stream = stream;
	}
}
