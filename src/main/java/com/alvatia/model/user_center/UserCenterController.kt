/*
 * Each user-center operation passes the caller's ZBJRequestData, unchanged, to the inherited
 * doSampleJsonRequest together with a fixed relative endpoint path. Every method is a one-line
 * pass-through that returns nothing, so building the payload happens before the call. Only one
 * controller is ever created.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseController
import com.alvatia.net.request.ZBJRequestData

/**
 * The private constructor makes the companion's instance the only way to obtain the controller.
 */
class UserCenterController private constructor() : BaseController() {

    /**
     * 添加联系电话
     */
    fun addContactPhone(zbjRequestData: ZBJRequestData) {
        doSampleJsonRequest(zbjRequestData, "privacynumber/addCallingNumber")
    }

    /**
     * 修改联系电话
     */
    fun modifyContactPhone(zbjRequestData: ZBJRequestData) {
        doSampleJsonRequest(zbjRequestData, "privacynumber/updateCallingNumber")
    }

    /**
     * 删除联系电话
     */
    fun deleteContactPhone(zbjRequestData: ZBJRequestData) {
        doSampleJsonRequest(zbjRequestData, "privacynumber/deleteCallingNumber")
    }

    /**
     * 修改昵称
     */
    fun changeNickName(zbjRequestData: ZBJRequestData) {
        doSampleJsonRequest(zbjRequestData, "privacynumber/updateNickName")
    }


    /**
     * 获取客户列表
     */
    fun getCustomerList(zbjRequestData: ZBJRequestData) {
        doSampleJsonRequest(zbjRequestData, "privacynumber/pagedBindInfoForDP")
    }

    /**
     * 获取客户详细信息
     */
    fun getCustomerInfo(zbjRequestData: ZBJRequestData) {
        doSampleJsonRequest(zbjRequestData, "privacynumber/findDetailBind")
    }

    /**
     * 获取客户交易信息
     */
    fun getTradInfoList(zbjRequestData: ZBJRequestData) {
        doSampleJsonRequest(zbjRequestData, "privacynumber/pagedQueryAllTask")
    }

    /**
     * instance is built on its first access. Kotlin's default lazy mode synchronizes that
     * creation, so concurrent callers all get the same object.
     */
    companion object {
        /**
         * 获取单例实例
         */
        val instance: UserCenterController by lazy { UserCenterController() }
    }
}
