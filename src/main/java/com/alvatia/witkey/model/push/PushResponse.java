/*
 * Adds nothing to BaseResponse; it only gives this result its own type.
 */
package com.alvatia.witkey.model.push;

import com.alvatia.net.BaseResponse;

public class PushResponse extends BaseResponse {
}
