package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.AutoMode;

/**
 * 只有 errCode/errMsg 的返回
 */
@AutoMode
public class SDKLogResponse extends BaseResponse {
}
