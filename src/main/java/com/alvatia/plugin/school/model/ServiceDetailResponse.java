/*
 * Adds nothing to BaseResponse, so a detail reply is read through the inherited members only.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseResponse;

public class ServiceDetailResponse extends BaseResponse {
}
