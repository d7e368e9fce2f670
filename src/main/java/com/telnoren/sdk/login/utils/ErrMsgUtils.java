/*
 * Builds the error pair a view shows: the int code becomes a string, and an empty or null server
 * message is replaced by the caller's default. For example, getErrorMsg(500, null, "Not sent")
 * yields code "500" and message "Not sent".
 */
package com.telnoren.sdk.login.utils;

import android.text.TextUtils;

/**
 * 服务端给了错误说明就用它，否则用页面给的默认说明；错误码带在一起显示
 */
public class ErrMsgUtils {

    public static ErrMessage getErrorMsg(int errCode, String errMsg, String defaultMsg) {
        return new ErrMessage(String.valueOf(errCode), TextUtils.isEmpty(errMsg) ? defaultMsg : errMsg);
    }

    public static class ErrMessage {
        private String errCode;
        private String errMsg;

        public ErrMessage(String errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }

        public String getErrCode() {
            return errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
