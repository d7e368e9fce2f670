/*
 * Declares no fields of its own, so it sends only what BaseRequest holds.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseRequest;

public class ServiceDetailRequest extends BaseRequest {
}
