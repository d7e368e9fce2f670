package com.telnoren.sdk.login.callbacks;

/**
 * 修改头像弹窗的结果
 */
public interface IModifyCallBack {
}
