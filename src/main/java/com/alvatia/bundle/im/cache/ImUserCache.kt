/*
 * Keeps the IM login state in one shared object: the companion creates it when first loaded, and
 * instances, getInstances() and the instance property all return that same object. Callers set
 * token and the cloud IDs directly, then call setUser to copy a chosen subset of a UserInfo into
 * user. clear resets most session fields to their defaults.
 */
package com.alvatia.bundle.im.cache

import android.text.TextUtils
import com.alvatia.bundle.im.model.UserInfo

/**
 * 描述： 缓存IM登录的用户信息
 */
class ImUserCache {

    companion object {

        /**
         * 单例实例
         */
        @get:JvmName("sharedInstance")
        val instances = ImUserCache()

        @JvmStatic
        fun getInstances() = instances

    }

    var isNewCustomer: Boolean? = false
    var user: UserInfo? = null
    var userId = ""                            //userId
    var rongCloudId: String? = ""                      //融云Id
    var rongToken: String? = ""                        //融云token
    var rongStatus: Int? = 0                           //融云状态
    var customerRongId: String? = ""                   //融云客服Id
    var isSubAccount: Boolean? = false                 //是否时主体号
    var subUserBigFace: String? = ""                   //大头像
    var token: String? = ""
    var userkey: String? = ""
    var isCustomer = false                             //是不是需要访问客服的
    var faceUrl: String? = ""                          //客服的face头像
    var userName: String? = ""                         //会话名称
    var organizeId = "-1"                              //主体号id
    var organizeId_zbj = ""                            //主体号id
    val version: String? = "1.0.0"         //版本号，默认1.0.0

    val instance: ImUserCache
        get() = instances


    /**
     * 按 field 中包含的字段名从 u 复制用户信息，未包含的字段置空
     */
    fun setUser(field: String, u: UserInfo) {

        // An existing user object is reused, so every listed field is overwritten on each call
        // rather than kept from before.
        if (this.user == null) {
            this.user = UserInfo()
        }

        // Matching uses String.contains, so a name inside a longer one also matches: field
        // "usermobile" also copies mobile, and "ability_num" also copies ability.
        this.user!!.memberLevel = if (field.contains("memberLevel")) u.memberLevel else null
        this.user!!.usermobile = if (field.contains("usermobile")) u.usermobile else null
        this.user!!.mobile = if (field.contains("mobile")) u.mobile else null
        this.user!!.ability = if (field.contains("ability")) u.ability else null
        this.user!!.ability_num = if (field.contains("ability_num"))
            u.ability_num
        else
            null
        this.user!!.ability_diff = if (field.contains("ability_diff"))
            u.ability_diff
        else
            null
        this.user!!.face = if (field.contains("face")) u.face else null
        this.user!!.lastestIncome = if (field.contains("lastestIncome"))
            u.lastestIncome
        else
            null
        this.user!!.brandName = if (field.contains("brandName")) u.brandName else null
        this.user!!.nickname = if (field.contains("nickname")) u.nickname else null
        this.user!!.ability_score = if (field.contains("ability_score"))
            u.ability_score
        else
            null
        this.user!!.username = if (field.contains("username")) u.username else null
        // Unlike the other fields, realstatus falls back to 0, not null.
        this.user!!.realstatus = if (field.contains("realstatus")) u.realstatus else 0
        this.user!!.signlevel = if (field.contains("signlevel")) u.signlevel else null
        this.user!!.bigface = if (field.contains("bigface")) u.bigface else null
        // user_id ignores field: it is copied when non-empty and set to null otherwise.
        this.user!!.user_id = if (!TextUtils.isEmpty(
                u.user_id
            )
        )
            u.user_id
        else
            null

        // These fields are copied whatever field contains.
        this.user!!.fastAuth = u.fastAuth
        // The token comes from this cache, not from u, so token must be set before setUser is
        // called.
        this.user!!.token = instances.token

        this.user!!.realType = u.realType
        this.user!!.joinedSecurityByShop = u.joinedSecurityByShop
        this.user!!.canModifyNickName = u.canModifyNickName
        this.user!!.modifyNickNameMessage = u.modifyNickNameMessage
        this.user!!.activatedTianpeng = u.activatedTianpeng
        this.user!!.activatedZbj = u.activatedZbj
        this.user!!.subAccountCanDuty = u.subAccountCanDuty
        this.user!!.subAccount_id = u.subAccount_id
        // Overrides the field rule: an empty u.mobile is replaced by u.usermobile, even when
        // neither name is in field.
        if (TextUtils.isEmpty(u.mobile)) {
            this.user!!.mobile = u.usermobile
        }

        // Only a true value is copied, so a true left by an earlier call stays after u reports
        // false.
        if (u.openShopInTianpeng) {
            this.user!!.openShopInTianpeng = u.openShopInTianpeng
        }
    }

    /**
     * Resets the session fields to their declared defaults; userName, organizeId and
     * organizeId_zbj keep their values.
     */
    fun clear() {
        isNewCustomer = false
        user = null
        token = ""
        userId = ""
        rongCloudId = ""
        rongToken = ""
        rongStatus = 0
        customerRongId = ""
        isSubAccount = false
        subUserBigFace = ""
        userkey = ""
        isCustomer = false
        faceUrl = ""
    }


}
