package com.alvatia.model.base;

import com.alvatia.model.base.BaseResponse;

/**
 * A subclass of BaseResponse that adds no fields or behaviour.
 */
public class JavaBaseResponse extends BaseResponse {

}
