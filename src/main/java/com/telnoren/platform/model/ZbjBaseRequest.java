/*
 * Adds nothing to ZBJRequestParams; it serves only as a project-level request type.
 */
package com.telnoren.platform.model;

import com.alvatia.net.request.ZBJRequestParams;

public class ZbjBaseRequest extends ZBJRequestParams {
}
