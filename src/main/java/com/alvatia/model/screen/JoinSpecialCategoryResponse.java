package com.alvatia.model.screen;

import com.alvatia.model.base.BaseResponse;

/**
 * 专业技能认证 返回
 */
public class JoinSpecialCategoryResponse extends BaseResponse {
}
