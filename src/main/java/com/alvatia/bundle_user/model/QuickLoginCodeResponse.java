/*
 * Response model that adds nothing to the base response, so only its type sets it apart.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class QuickLoginCodeResponse extends ZbjBaseResponse {

}
