/*
 * Response type that declares nothing beyond what ZbjBaseResponse provides.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseResponse;

public class RongSendDataResponse extends ZbjBaseResponse {
}
