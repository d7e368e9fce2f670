/*
 * Plain data holder with public mutable fields and no logic; every field stays null until a caller
 * assigns it.
 */
package com.telnoren.sdk.login.social;

/**
 * 第三方平台授权后得到的用户信息
 */
public class SocialUserInfo {

    public String openId;
    public String accessToken;
    public String oauthToken;
    public String nickName;
    public String avatarUrl;
    public String avatarLargeUrl;
    public String avatarHdUrl;
    public String platformType;
}
