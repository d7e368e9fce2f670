/*
 * Response type that adds nothing to BaseResponse; every field it has comes from that base.
 */
package com.alvatia.witkey.model.work;

import com.alvatia.net.BaseResponse;

public class WorkZBResponse extends BaseResponse {

}
