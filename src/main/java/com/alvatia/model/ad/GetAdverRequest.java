package com.alvatia.model.ad;

import com.alvatia.model.base.BaseRequest;

/**
 * Adds no fields to BaseRequest; it only gives the request its own type.
 */
public class GetAdverRequest extends BaseRequest {

}
