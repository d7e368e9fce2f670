/*
 * Service detail response with no fields beyond the base response.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class ServiceDetailResponse extends ZbjBaseResponse {
}
