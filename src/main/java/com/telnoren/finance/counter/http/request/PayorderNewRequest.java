/*
 * Get-annotated request with no path and no fields beyond BaseRequest.
 */
package com.telnoren.finance.counter.http.request;

import com.tianpeng.client.tina.annotation.Get;

@Get()
public class PayorderNewRequest extends BaseRequest{

}
