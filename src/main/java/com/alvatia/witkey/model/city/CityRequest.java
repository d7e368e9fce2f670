/*
 * Request extending BaseRequest with no fields of its own.
 */
package com.alvatia.witkey.model.city;

import com.alvatia.net.BaseRequest;

public class CityRequest extends BaseRequest {

}
