/*
 * Mutable holder for a user's profile, account and shop details, built with no constructor
 * arguments and filled in field by field. Strings start as null, numbers as 0 and flags as false,
 * so an unset field cannot be told apart from a real 0 or false. The nested SignLevel and
 * MemberLevel stay null until assigned.
 */
package com.alvatia.bundle.im.model

class UserInfo {
    var user_id: String? = null
    /**
     * Long rather than Int, defaulting to 0 when no sub-account is set.
     */
    var subAccount_id: Long = 0
    var nickname: String? = null
    var token: String? = null
    var face: String? = null
    var ability_num: String? = null
    var ability: String? = null
    var activatedTianpeng: Boolean = false
    var lastestIncome: String? = null
    var ability_score: String? = null
    var ability_diff: String? = null
    var usermobile: String? = null
    var mobile: String? = null
    var username: String? = null
    var bigface: String? = null
    var verification: String? = null
    /**
     * Null until assigned, so callers must check it before reading level.
     */
    var signlevel: SignLevel? = null
    var realstatus: Int = 0
    var realType: String? = null
    var openShopInTianpeng: Boolean = false
    var memberLevel: MemberLevel? = null
    var canModifyNickName: Boolean = false
    var modifyNickNameMessage: String? = null
    var subAccountCanDuty: Boolean = false
    var fastAuth: Boolean = false
    var joinedSecurityByShop: Boolean = false
    var activatedZbj: Boolean = false
    var brandName: String? = null
    var vipType: Int = 0
    var huaming: String? = null
    var comName: String? = null
    var workshopName: String? = null
    var workshopId: Int = 0
    var provinceId: Int = 0
    var provinceName: String? = null
    var cityId: Int = 0
    var cityName: String? = null
    var address: String? = null
    var frontDeskPhone: String? = null
    var isSettled: Boolean = false

    class SignLevel {
        /**
         * Starts as an empty string, unlike the outer class's strings, though it may still be set
         * to null.
         */
        var level: String? = ""

    }

    class MemberLevel {
        /**
         * All three levels default to 0 when never assigned.
         */
        var zhaobiaoLevel: Int = 0
        var xuanshangLevel: Int = 0
        var zhongbaoLevel: Int = 0

    }
}
