/*
 * Request entity for quick registration by mobile number and code, declared with @Post for
 * /openapi/quickregister, with fields for device, ext, expire and the registration source and
 * channel. Fields with boxed types (expire, wayType, intention) can be null. device and
 * channelData are primitives that always hold a number, 0 when unset.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

@Post("/openapi/quickregister")
public class QuickRegisterRequest extends BaseRequest {

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 验证码
     */
    private String code;

    /**
     * 设备类型
     */
    private int device;

    /**
     * 过期时间
     */
    private Long expire = 86400l;

    private String ext;

    /**
     * 注册途径
     */
    private Integer wayType;

    /**
     * 外链地址
     */
    private String registerUrl;

    /**
     * 外链跟踪唯一标识
     */
    private String union;

    /**
     * 子渠道
     */
    private String channel2;

    /**
     * 渠道数据
     */
    private int channelData;

    /**
     * 意向信息
     */
    private Integer intention;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    /**
     * expire starts at 86400, but setExpire(null) clears it, after which SignUtils2.sign would
     * leave it out.
     */
    public Long getExpire() {
        return expire;
    }

    public void setExpire(Long expire) {
        this.expire = expire;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * wayType stays null until it is set, unlike channelData, which defaults to 0.
     */
    public Integer getWayType() {
        return wayType;
    }

    public void setWayType(Integer wayType) {
        this.wayType = wayType;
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

    public String getChannel2() {
        return channel2;
    }

    public void setChannel2(String channel2) {
        this.channel2 = channel2;
    }

    public int getChannelData() {
        return channelData;
    }

    public void setChannelData(int channelData) {
        this.channelData = channelData;
    }

    public Integer getIntention() {
        return intention;
    }

    public void setIntention(Integer intention) {
        this.intention = intention;
    }
}
