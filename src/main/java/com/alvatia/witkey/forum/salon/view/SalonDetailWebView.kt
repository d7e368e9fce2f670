/*
 * A web view that answers its page's callbacks with native actions. Most callbacks parse the
 * string argument as JSON with fastjson, then open a screen through ARouter or post an EventBus
 * event. Sign-up goes through doApply, which sends a Tina request; on success the callback opens
 * ApplySuccessActivity and asks salon lists to refresh, and on failure it shows a toast. The
 * session id comes from the cached user's key.
 */
package com.alvatia.witkey.forum.salon.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.android.hydra.hybrid_web.HybridInterface
import com.tianpeng.client.tina.Tina
import com.tianpeng.client.tina.TinaException
import com.tianpeng.client.tina.callback.TinaSingleCallBack
import com.telnoren.platform.widget.ZworkTempWebView
import com.telnoren.platform.widget.cache.UserCache
import com.renratia.client.base.event.BuyVipTypeEvent
import com.alvatia.witkey.forum.activity.ApplySuccessActivity
import com.alvatia.witkey.forum.salon.event.RefreshSalonListEvent
import com.alvatia.witkey.rake.saveActivityUser.SaveActivityUserPost

import org.greenrobot.eventbus.EventBus

class SalonDetailWebView : ZworkTempWebView, SalonDetailWebInterface {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defaultStyleAttr: Int) : super(context, attributeSet, defaultStyleAttr)

    constructor(context: Context, attributeSet: AttributeSet?, defaultStyleAttr: Int, protocolInterceptorMap: MutableMap<String, Any>?) :
            super(context, attributeSet, defaultStyleAttr, protocolInterceptorMap)

    constructor(context: Context, attributeSet: AttributeSet?, defaultStyleAttr: Int, protocolInterceptorMap: MutableMap<String, Any>?, isRegisterDefaultProtocol: Boolean) :
            super(context, attributeSet, defaultStyleAttr, protocolInterceptorMap, isRegisterDefaultProtocol)

    /**
     * Returning the view itself means the overrides below are the methods that receive the page's
     * calls.
     */
    override fun getInterface(): HybridInterface {
        return this
    }

    /**
     * Can be null when the cache holds no user key.
     */
    override fun getSessionId(): String? {
        return UserCache.getInstance().userkey
    }

    /**
     * 报名
     */
    override fun onClickToSingUp(args: String) {
        // An empty argument is ignored. Malformed JSON is caught and printed, and so is a missing
        // activityId, because the null Integer cannot be unboxed into doApply's Int parameter. In
        // every such case no request is sent.
        if (!TextUtils.isEmpty(args)) {
            try {
                val json = JSON.parseObject(args)
                val activityId = json.getInteger("activityId")
                val signupState = json.getInteger("signupState")
                val rongyunGroupId = json.getString("rongyunGroupId")
                val title = json.getString("title")
                val bannerUrl = json.getString("bannerUrl")
                val beginTime = json.getString("beginTime")
                val endTime = json.getString("endTime")
                // On success the extra reads as the title, a newline, then the start time, e.g.
                // "Tea" and "19:00" give "Tea\n进行时间：19:00"; a missing field prints as "null". The
                // failure toast uses the application context, so it does not hold on to the view.
                doApply(activityId, { saveActivityUser ->
                    context.startActivity(Intent(context, ApplySuccessActivity::class.java).putExtra("title", "$title\n进行时间：$beginTime"))
                    // Posted only after the request succeeds, so salon lists reload with the new
                    // sign-up.
                    EventBus.getDefault().post(RefreshSalonListEvent())
                }, { msg ->
                    Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun navigateTo(args: String) {
        TODO("not implemented")
    }

    override fun onClickToActivityList(args: String) {
        if (!TextUtils.isEmpty(args)) {
            try {
                val json = JSON.parseObject(args)
                val activityId = json.getLong("activityId")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 去讨论
     */
    override fun onClickToDiscuss(args: String) {

    }

    /**
     * The argument is not read; any call posts the event.
     */
    override fun needRefreshUserInfo(args: String) {
        EventBus.getDefault().post(BuyVipTypeEvent())
    }

    /**
     * 个人主页
     */
    override fun onClickPersonal(args: String) {
        if (!TextUtils.isEmpty(args)) {
            try {
                val json = JSON.parseObject(args)
                val userId = json.getLong("userId")
                val isTrue = json.getLong("isSubUser")
                var userPost = ARouter.getInstance().build("/bundle_mine/user_home_page").withString("userId", userId.toString())
                // A nonzero isSubUser opens the page as a sub-user, e.g. 1 or 2 gives true. A
                // missing isSubUser also gives true, because the null Long is not equal to 0L. A
                // missing userId is passed as the string "null".
                if(isTrue != 0L) {
                    userPost.withBoolean("isSubUser", true)
                }else {
                    userPost.withBoolean("isSubUser", false)
                }
                userPost.navigation()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 跳入会员中心
     */
    override fun onClickToNotvip(args: String) {
        // The argument is not read; this always opens the member center.
        ARouter.getInstance().build("/bundle_mine/menbercenter").navigation()
    }

    /**
     * 报名
     */
    private fun doApply(salonId: Int, successBlock: (post: SaveActivityUserPost?) -> Unit, failBlock: (errorMsg: String) -> Unit) {
        // The nickname falls back to an empty string when the cached user has no brandName.
        val request = SaveActivityUserPost.Request()
        request.activityId = salonId
        request.nickname = UserCache.getInstance().user.brandName ?: ""
        Tina.build()
                .call(request)
                .callBack(object : TinaSingleCallBack<SaveActivityUserPost>() {

                    override fun onFail(exception: TinaException?) {
                        // "报名失败" is used when there is no exception or it has no error message.
                        failBlock(exception?.errorMsg ?: "报名失败")
                    }

                    override fun onSuccess(response: SaveActivityUserPost?) {
                        // The response may be null and is passed on unchanged. onClickToSingUp's
                        // success block does not read it.
                        successBlock(response)
                    }
                }).request()
    }
}
