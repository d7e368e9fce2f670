package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

/**
 * 校验验证码接口 Response
 */
public class CheckCaptchaResponse extends BaseResponse {

}
