package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

/**
 * 判断是否存在重名的用户名接口Response
 */
public class IsExistUserNameResponse extends BaseResponse {

}
