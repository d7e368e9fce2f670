package com.telnoren.sdk.login.activity;

import com.telnoren.sdk.login.dialog.LoginProjectDialogView;

/**
 * 登录保护页：与登录保护弹窗一样由 LoginProtectPresenterImpl 驱动
 */
public interface LoginProtectActivityView extends LoginProjectDialogView {
}
