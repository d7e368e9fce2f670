/*
 * Request posted to /openapi/getdeviceid; it adds nothing to BaseRequest.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

@Post("/openapi/getdeviceid")
public class SDKDeviceIdRequest extends BaseRequest {
}
