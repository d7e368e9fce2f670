/*
 * Empty shared parent for the request classes; adds nothing to TinaBaseRequest.
 */
package com.telnoren.finance.counter.http.request;

import com.tianpeng.client.tina.model.TinaBaseRequest;

public class BaseRequest extends TinaBaseRequest {
}
