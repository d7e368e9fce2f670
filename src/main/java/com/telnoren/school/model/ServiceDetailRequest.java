/*
 * Request for a service's detail; it adds no fields to the base request.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class ServiceDetailRequest extends ZbjBaseRequest {
}
