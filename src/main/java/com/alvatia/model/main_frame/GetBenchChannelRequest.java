/*
 * Request with no fields of its own; only the base request fields are sent.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseRequest;

public class GetBenchChannelRequest extends BaseRequest {
	
}
