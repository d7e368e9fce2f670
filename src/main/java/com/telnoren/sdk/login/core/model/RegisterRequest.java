/*
 * Request entity for registering with an account or mobile number, password and code, declared
 * with @Post for /openapi/register, plus expire, registerUrl, union, wayType and intention. Only
 * expire has a default, 86400; every other field is a reference type and starts null.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

@Post("/openapi/register")
public class RegisterRequest extends BaseRequest {

    /**
     * 账号或者手机号
     */
    private String account;
    /**
     * 密码
     */
    private String password;
    /**
     * 手机号码验证码
     */
    private String code;
    /**
     * A boxed Long, so setExpire(null) can clear the default value.
     */
    private Long expire = 86400l; // 过期时间

    private String registerUrl;

    private String union;

    /**
     * Null until set; SignUtils2.sign skips null values.
     */
    private Integer wayType;

    private Integer intention;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getExpire() {
        return expire;
    }

    public void setExpire(Long expire) {
        this.expire = expire;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getUnion() {
        return union;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    public Integer getWayType() {
        return wayType;
    }

    public void setWayType(Integer wayType) {
        this.wayType = wayType;
    }

    public Integer getIntention() {
        return intention;
    }

    public void setIntention(Integer intention) {
        this.intention = intention;
    }
}
