/*
 * Declares no fields; it carries only what BaseResponse provides.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class SetShopAddressResponse extends BaseResponse {
}
