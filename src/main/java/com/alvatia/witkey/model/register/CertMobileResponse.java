/*
 * Adds nothing to BaseResponse and exists only as a distinct type.
 */
package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseResponse;

public class CertMobileResponse extends BaseResponse {

}
