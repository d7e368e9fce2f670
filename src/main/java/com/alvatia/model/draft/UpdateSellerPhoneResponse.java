package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

/**
 * Adds no fields; the result comes from BaseResponse alone.
 */
public class UpdateSellerPhoneResponse extends BaseResponse {
}
