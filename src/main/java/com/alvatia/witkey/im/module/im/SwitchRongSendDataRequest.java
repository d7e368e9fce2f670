/*
 * Request type that declares nothing beyond what ZbjBaseRequest provides.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

public class SwitchRongSendDataRequest extends ZbjBaseRequest {

}
