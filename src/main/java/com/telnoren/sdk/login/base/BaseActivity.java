package com.telnoren.sdk.login.base;

/**
 * 注册页所继承的名字；与 BaseLoginActivity 相同
 */
public class BaseActivity extends BaseLoginActivity {
}
