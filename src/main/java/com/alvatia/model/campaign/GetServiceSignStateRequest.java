package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * Carries only what BaseRequest defines; it declares no fields of its own.
 */
public class GetServiceSignStateRequest extends BaseRequest {

}
