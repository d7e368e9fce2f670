/*
 * Wraps a server response as an error code, a message and a payload. isSuccess compares errCode
 * with RESULT_OK, and showErrorMsg toasts errMsg except for three codes. The companion constants
 * are shared with NetTransformer, which reacts to several of them before subscribers see the
 * result.
 */
package com.telnoren.platform.bean

import android.widget.Toast
import com.telnoren.platform.utils.ContextUtil
import com.alvatia.utils.ZBJToast

//服务器返回数据统一封装
class WitkeyResult<T>(

        //结果编码
        var errCode: Int = -1,
        //错误信息
        var errMsg: String = "",

        var data: T) {

    /**
     * errCode defaults to -1, so a result built without a code reads as failed.
     */
    val isSuccess: Boolean
        get() = errCode == RESULT_OK

    //显示错误信息
    fun showErrorMsg() {
        // Token, sign-time and forced-update codes show no toast; NetTransformer handles the
        // latter two itself.
        when (errCode) {
            RESULT_SERVER_NOT_CONTAIN_TOKEN,
            RESULT_SERVER_SIGN_TIME_ERROR,
            RESULT_SERVER_FORCED_UPDATING -> {
            }
            else -> ZBJToast.show(ContextUtil.getContext(), errMsg, Toast.LENGTH_SHORT)
        }
    }

    companion object {

        const val RESULT_OK = 0

        //请求失败
        const val RESULT_FAIL = -1

        //服务器返回异常
        const val RESULT_SERVER_FORBIDDEN_ERROR = -777

        //服务器返回错误 .
        //服务端开始校验token
        const val RESULT_SERVER_NOT_CONTAIN_TOKEN = 1000

        //请求验签参数为空
        const val RESULT_SERVER_SIGN_PARAM_NULL_ERROR = 888909

        //签名不正确
        const val RESULT_SERVER_SIGN_ERROR = 888911

        //请求时,验证时间信息
        const val RESULT_SERVER_SIGN_TIME_ERROR = 888910

        //解析请求参数异常
        const val RESULT_SERVER_SIGN_ANALYSIS_USERKRY_ERROR = 888912

        //用户信息验证不通过
        const val RESULT_SERVER_SIGN_AUTHFAIL_ERROR = 888913


        //版本强制更新
        const val RESULT_SERVER_FORCED_UPDATING = 919191
    }
}
