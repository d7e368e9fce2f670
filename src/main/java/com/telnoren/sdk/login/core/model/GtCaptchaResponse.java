/*
 * Response for the captcha request. Its data is a nested Data holder with state, success, gt,
 * challenge and new_captcha, each exposed through a plain getter and setter.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.AutoMode;

/**
 * 功能：极验滑动验证码返回结果
 */
@AutoMode
public class GtCaptchaResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without a GtCaptchaResponse instance.
     */
    public static class Data {
        private int state;//状态
        /**
         * Unlike state, success is held as a String.
         */
        private String success;
        private String gt;
        private String challenge;
        /**
         * The accessors keep the underscore in the name, as getNew_captcha and setNew_captcha.
         */
        private int new_captcha;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getGt() {
            return gt;
        }

        public void setGt(String gt) {
            this.gt = gt;
        }

        public String getChallenge() {
            return challenge;
        }

        public void setChallenge(String challenge) {
            this.challenge = challenge;
        }

        public int getNew_captcha() {
            return new_captcha;
        }

        public void setNew_captcha(int new_captcha) {
            this.new_captcha = new_captcha;
        }
    }
}
