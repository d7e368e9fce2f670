/*
 * Maps the canonical class names of the login and registration activities to short page keys; the
 * map is filled once by the static block when the class first loads.
 */
package com.alvatia.witkey.account.config;

import com.alvatia.witkey.account.activity.LoginActivity;
import com.alvatia.witkey.account.activity.RegisterActivity;

import java.util.HashMap;

public class AccountClickPageConfig {
    public static HashMap<String, String> CLICK_PAGE_MAP = new HashMap<>();

    private static final String LOGIN = "login";
    private static final String SIGN_UP = "register";

    static {
        //登陆
        CLICK_PAGE_MAP.put(LoginActivity.class.getCanonicalName(),LOGIN);
        //注册
        CLICK_PAGE_MAP.put(RegisterActivity.class.getCanonicalName(),SIGN_UP);
    }
}
