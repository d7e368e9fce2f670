/*
 * Forwards user-center requests to the shared UserCenterController.instance: adding, changing and
 * deleting contact phones, changing the nickname, and fetching the customer list, customer details
 * and trade records. Each public method wraps three things in a ZBJRequestData and hands it over
 * with no other work: the given request, the host page passed at construction and the caller's
 * callback. Results and errors therefore reach the caller only through that callback. The class
 * keeps no state beyond the host page, so one instance can serve any number of calls in any order.
 */
package com.alvatia.app.user_center.logic

import com.alvatia.model.base.BaseResponse
import com.alvatia.model.user_center.AddPhoneRequest
import com.alvatia.model.user_center.ChangeNickNameRequest
import com.alvatia.model.user_center.CustomerInfoRequest
import com.alvatia.model.user_center.CustomerInfoResponse
import com.alvatia.model.user_center.CustomerListRequest
import com.alvatia.model.user_center.CustomerListResponse
import com.alvatia.model.user_center.DeletePhoneRequest
import com.alvatia.model.user_center.MainPhoneResponse
import com.alvatia.model.user_center.ModifyPhoneRequest
import com.alvatia.model.user_center.TradeInfoListRequest
import com.alvatia.model.user_center.TradeInfoListResponse
import com.alvatia.model.user_center.UserCenterController
import com.alvatia.net.ZBJCallback
import com.alvatia.net.request.ZBJRequestData
import com.alvatia.net.request.ZBJRequestHostPage
import com.alvatia.net.request.ZBJRequestParams

class UserCenterLogic(val zbjRequestHostPage: ZBJRequestHostPage){

    /**
     * Same object as zbjRequestHostPage; it is the host page placed in every ZBJRequestData built
     * below.
     */
    private val ui = zbjRequestHostPage

    /**
     * 添加联系人手机号
     */
    fun addContactPhone(request: AddPhoneRequest, callback: ZBJCallback<MainPhoneResponse>){
        // The explicit cast to ZBJRequestParams throws ClassCastException at runtime if the
        // request type is not a ZBJRequestParams, and the same holds for every method below.
        UserCenterController.instance.addContactPhone(ZBJRequestData(ui, request as ZBJRequestParams, callback))
    }

    /**
     * 修改联系人手机号
     */
    fun modifyContactPhone(request: ModifyPhoneRequest, callback: ZBJCallback<MainPhoneResponse>){
        UserCenterController.instance.modifyContactPhone(ZBJRequestData(ui, request as ZBJRequestParams, callback))
    }

    /**
     * 删除联系人手机号
     */
    fun deleteContactPhone(request: DeletePhoneRequest, callback: ZBJCallback<MainPhoneResponse>){
        UserCenterController.instance.deleteContactPhone(ZBJRequestData(ui, request as ZBJRequestParams, callback))
    }

    /**
     * 更改用户昵称
     */
    fun changeNickName(request: ChangeNickNameRequest, callback: ZBJCallback<BaseResponse>){
        UserCenterController.instance.changeNickName(ZBJRequestData(ui, request as ZBJRequestParams, callback))
    }



    /**
     * 获取客户列表
     */
    fun getCustomerList(request: CustomerListRequest, callback: ZBJCallback<CustomerListResponse>){
        UserCenterController.instance.getCustomerList(ZBJRequestData(ui, request as ZBJRequestParams, callback))
    }

    /**
     * 客户信息获取
     */
    fun getCustomerInfo(request: CustomerInfoRequest, callback: ZBJCallback<CustomerInfoResponse>){
        UserCenterController.instance.getCustomerInfo(ZBJRequestData(ui, request as ZBJRequestParams, callback))
    }

    /**
     * 获取客户下的交易记录
     */
    fun getTradInfoList(request: TradeInfoListRequest, callback: ZBJCallback<TradeInfoListResponse>){
        UserCenterController.instance.getTradInfoList(ZBJRequestData(ui, request as ZBJRequestParams, callback))
    }
}
