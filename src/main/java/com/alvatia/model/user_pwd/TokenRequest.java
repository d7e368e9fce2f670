package com.alvatia.model.user_pwd;

import com.alvatia.model.base.BaseRequest;

/**
 * Token请求
 */

public class TokenRequest extends BaseRequest {
}
