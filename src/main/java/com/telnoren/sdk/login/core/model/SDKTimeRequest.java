/*
 * Request posted to /openapi/syncservicetime; it adds nothing to BaseRequest.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

@Post("/openapi/syncservicetime")
public class SDKTimeRequest extends BaseRequest {
}
