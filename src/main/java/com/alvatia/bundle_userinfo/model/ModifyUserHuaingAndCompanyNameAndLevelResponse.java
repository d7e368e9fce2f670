/*
 * Response type with no fields or methods of its own beyond ZbjBaseResponse.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class ModifyUserHuaingAndCompanyNameAndLevelResponse extends ZbjBaseResponse {

}
