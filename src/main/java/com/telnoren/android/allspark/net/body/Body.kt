/*
 * Builds signed OkHttp form bodies for account requests: asking for and checking security codes,
 * registration checks, login, registration, password changes and recovery, name and contact
 * changes, logout and avatar audit. Each public builder reads the clock once and adds the caller's
 * fields plus the shared appId, deviceId, platform and channel values. It then asks a private
 * signer for the signature. The signer joins the same fields as key=value pairs in ascending key
 * order with "&", appends "&" and the imported secret, and passes the result to MD5.md5. The
 * signer rebuilds that string from the arguments, not from the form, so builder and signer must
 * agree on which optional fields appear. appId is sent but never signed, and no state is kept
 * between calls.
 */
package com.telnoren.android.allspark.net.body

import android.text.TextUtils
import com.telnoren.android.allspark.appId
import com.telnoren.android.allspark.channel
import com.telnoren.android.allspark.net.enums.SendSecurityCodeType
import com.telnoren.android.allspark.net.enums.VerifyType
import com.telnoren.android.allspark.platform
import com.telnoren.android.allspark.secret
import okhttp3.FormBody
import okhttp3.RequestBody

/**
 * Builds the form for requesting a security code. The field name identity goes under depends on
 * type, and the signature comes from getSendMessageSignature with the same arguments and
 * timestamp.
 */
fun sendMessageSecurityCodeBody(
    type: SendSecurityCodeType,
    identity: String,
    captcha: String? = null,
    seed: Long,
    deviceId: String,
): RequestBody {
    // The clock is read once so the timestamp field and the signed timestamp are the same value.
    // Two separate reads could differ by a millisecond and the signature would no longer match the
    // form.
    val time: Long = System.currentTimeMillis()
    val rb = FormBody.Builder()
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("timestamp", time.toString())
        .add(
            "signature",
            getSendMessageSignature(type, identity, captcha, seed, time, deviceId)
        )
    // Register and FindBack send identity as account, QuickRegister and QuickLogin as mobile,
    // Modify as sessionId and Protect as secureToken. The else branch adds nothing.
    when (type) {
        SendSecurityCodeType.Register,
        SendSecurityCodeType.FindBack -> {
            rb.add("account", identity)
            // TextUtils.isEmpty is true for both null and "", so captcha and seed are sent
            // together, and only when a non-empty captcha is given. Otherwise seed is left out
            // even though callers must always pass one. The signer applies the same test, which
            // keeps form and signature in step.
            if (!TextUtils.isEmpty(captcha)) {
                rb.add("captcha", captcha ?: "")
                rb.add("seed", seed.toString())
            }
        }
        SendSecurityCodeType.QuickRegister,
        SendSecurityCodeType.QuickLogin -> {
            rb.add("mobile", identity)
            if (!TextUtils.isEmpty(captcha)) {
                rb.add("captcha", captcha ?: "")
                rb.add("seed", seed.toString())
            }
        }
        // Modify and Protect never carry captcha or seed, even when a captcha is passed.
        SendSecurityCodeType.Modify -> {
            rb.add("sessionId", identity)
        }
        SendSecurityCodeType.Protect -> rb.add("secureToken", identity)
        else -> {

        }
    }
    // The signature field was added before the type-specific fields. Form order has no effect on
    // it, because the signer builds its own string from the arguments.
    return rb.build()
}

/**
 * Builds the key=value string that matches the fields sendMessageSecurityCodeBody adds for each
 * type, with keys in ascending order, and hashes it together with the secret.
 */
private fun getSendMessageSignature(
    type: SendSecurityCodeType,
    identity: String,
    captcha: String? = null,
    seed: Long,
    timestamp: Long,
    deviceId: String
): String {
    val sb = StringBuilder()
    when (type) {
        SendSecurityCodeType.Register,
        SendSecurityCodeType.FindBack -> {
            // Each .also block appends to sb itself, which is the same builder the chain returns,
            // so the conditional parts land in place. Example for Register with captcha "ab" and
            // seed 7: account=A&captcha=ab&channel=C&deviceId=D&platform=P&seed=7&timestamp=T.
            // Without a captcha, the captcha and seed pairs and their separators are absent.
            sb.append("account=$identity")
                .append("&")
                .also {
                    if (!TextUtils.isEmpty(captcha)) {
                        sb.append("captcha=$captcha")
                            .append("&")
                    }
                }.append("channel=$channel")
                .append("&")
                .append("deviceId=$deviceId")
                .append("&")
                .append("platform=$platform")
                .append("&")
                .also {
                    if (!TextUtils.isEmpty(captcha)) {
                        sb.append("seed=$seed")
                            .append("&")
                    }
                }
                .append("timestamp=$timestamp")
                .toString()
        }
        // QuickRegister starts with the optional captcha because mobile sorts after channel and
        // deviceId. The QuickLogin branch below builds the identical string.
        SendSecurityCodeType.QuickRegister -> {
            sb.also {
                if (!TextUtils.isEmpty(captcha)) {
                    sb.append("captcha=$captcha")
                        .append("&")
                }
            }
                .append("channel=$channel")
                .append("&")
                .append("deviceId=$deviceId")
                .append("&")
                .append("mobile=$identity")
                .append("&")
                .append("platform=$platform")
                .append("&")
                .also {
                    if (!TextUtils.isEmpty(captcha)) {
                        sb.append("seed=$seed")
                            .append("&")
                    }
                }
                .append("timestamp=$timestamp")
                .toString()
        }
        // For Modify the identity is signed as sessionId, which sorts between platform and
        // timestamp.
        SendSecurityCodeType.Modify -> {
            sb.append("channel=$channel")
                .append("&")
                .append("deviceId=$deviceId")
                .append("&")
                .append("platform=$platform")
                .append("&")
                .append("sessionId=$identity")
                .append("&")
                .append("timestamp=$timestamp")
                .toString()
        }
        SendSecurityCodeType.QuickLogin -> {
            sb.also {
                if (!TextUtils.isEmpty(captcha)) {
                    sb.append("captcha=$captcha")
                        .append("&")
                }
            }
                .append("channel=$channel")
                .append("&")
                .append("deviceId=$deviceId")
                .append("&")
                .append("mobile=$identity")
                .append("&")
                .append("platform=$platform")
                .append("&")
                .also {
                    if (!TextUtils.isEmpty(captcha)) {
                        sb.append("seed=$seed")
                            .append("&")
                    }
                }
                .append("timestamp=$timestamp")
                .toString()
        }
        // For Protect the identity is signed as secureToken, placed after platform for the same
        // sorting reason.
        SendSecurityCodeType.Protect -> {
            sb.append("channel=$channel")
                .append("&")
                .append("deviceId=$deviceId")
                .append("&")
                .append("platform=$platform")
                .append("&")
                .append("secureToken=$identity")
                .append("&")
                .append("timestamp=$timestamp")
                .toString()
        }
        else -> {

        }
    }
    // The hashed text is the built string, then "&", then the imported secret, so the secret is
    // always the last component.
    return MD5.md5("$sb&$secret")
}

/**
 * Builds the form for checking a code sent to an account. It always signs with
 * VerifyType.FinaBack, so the identity is signed under the key account.
 */
fun verifyMessage(account: String, code: String, deviceId: String): RequestBody {
    val time = System.currentTimeMillis()
    return FormBody.Builder()
        .add("account", account)
        .add("code", code)
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("timestamp", time.toString())
        .add(
            "signature", getVerifyMessageSignature(
                VerifyType.FinaBack,
                account,
                code,
                time,
                deviceId
            )
        )
        .build()
}

/**
 * Works like verifyMessage, but the identity is sent as secureToken and signed with
 * VerifyType.Protect, which puts it between platform and timestamp.
 */
fun verifyProtect(secureToken: String, code: String, deviceId: String): RequestBody {
    val time = System.currentTimeMillis()
    return FormBody.Builder()
        .add("secureToken", secureToken)
        .add("code", code)
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("timestamp", time.toString())
        .add(
            "signature", getVerifyMessageSignature(
                VerifyType.Protect,
                secureToken,
                code,
                time,
                deviceId
            )
        )
        .build()
}

/**
 * Joins the verify fields in ascending key order. account holds either the account or the secure
 * token, depending on verifyType. Example for Protect:
 * channel=C&code=123&deviceId=D&platform=P&secureToken=S&timestamp=T, followed by &secret.
 */
private fun getVerifyMessageSignature(
    verifyType: VerifyType,
    account: String,
    code: String,
    timestamp: Long,
    deviceId: String
): String {
    val sb = StringBuilder()
    when (verifyType) {
        VerifyType.FinaBack -> {
            sb.append("account=$account")
                .append("&")
                .append("channel=$channel")
                .append("&")
                .append("code=$code")
                .append("&")
                .append("deviceId=$deviceId")
                .append("&")
                .append("platform=$platform")
                .append("&")
                .append("timestamp=$timestamp")
        }
        VerifyType.Protect -> {
            sb.append("channel=$channel")
                .append("&")
                .append("code=$code")
                .append("&")
                .append("deviceId=$deviceId")
                .append("&")
                .append("platform=$platform")
                .append("&")
                .append("secureToken=$account")
                .append("&")
                .append("timestamp=$timestamp")
        }
        else -> {

        }
    }
    sb.append("&$secret")
    return MD5.md5(sb.toString())
}

/**
 * Builds the registration-check form. Here deviceId is optional, unlike in the other builders.
 */
fun checkRegisterData(
    account: String,
    deviceId: String
): RequestBody {
    val time = System.currentTimeMillis()
    val build = FormBody.Builder()
        .add("account", account)
        .add("appId", appId)

    // An empty or null-like empty deviceId is left out of the form. getCheckRegisterSignature
    // applies the same isEmpty test, so the two stay aligned.
    if (!TextUtils.isEmpty(deviceId)) {
        build.add("deviceId", deviceId)
    }

    build
        .add("platform", platform)
        .add("channel", channel)
        .add("timestamp", time.toString())

    build.add("signature", getCheckRegisterSignature(account, time, deviceId))
    return build.build();
}

private fun getCheckRegisterSignature(
    account: String,
    timestamp: Long,
    deviceId: String
): String {
    val sb = StringBuilder()
    sb.append("account=$account")
    sb.append("&")
    sb.append("channel=$channel")
    // The separator is added inside the condition, so an empty deviceId yields
    // account=A&channel=C&platform=P&timestamp=T with no doubled "&".
    if (!TextUtils.isEmpty(deviceId)) {
        sb.append("&")
        sb.append("deviceId=$deviceId")
    }
    sb.append("&")
    sb.append("platform=$platform")
    sb.append("&")
    sb.append("timestamp=$timestamp")
    sb.append("&$secret")
    return MD5.md5(sb.toString())
}

/**
 * 构建登录时的 RequestBody
 * @param account 用户名
 * @param password 密码
 * @param expire 有效时间
 */
fun loginRequestBody(
    account: String,
    password: String,
    captcha: String? = null,
    seed: Long,
    expire: Int,
    deviceId: String
): RequestBody {
    val time: Long = System.currentTimeMillis()

    val build = FormBody.Builder()
        .add("account", account)
        .add("password", password)
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("expire", expire.toString())
        .add("timestamp", time.toString())

    // captcha and seed are added only for a non-empty captcha, the same rule getLoginSignature
    // uses. The password is both sent and included in the signed string.
    if (!TextUtils.isEmpty(captcha)) {
        build.add("captcha", captcha ?: "")
            .add("seed", seed.toString())
    }

    build.add(
        "signature",
        getLoginSignature(account, password, captcha, seed, expire, time, deviceId)
    )

    return build.build()
}

/**
 * Keys are ordered alphabetically, so captcha sits right after account and seed right before
 * timestamp. Example with captcha "ab", seed 7 and expire 30:
 * account=A&captcha=ab&channel=C&deviceId=D&expire=30&password=W&platform=P&seed=7&timestamp=T,
 * then &secret.
 */
private fun getLoginSignature(
    account: String,
    password: String,
    captcha: String?,
    seed: Long,
    expire: Int,
    timestamp: Long,
    deviceId: String
): String {
    val sb = StringBuilder()
    sb.append("account=$account")
    sb.append("&")
    if (!TextUtils.isEmpty(captcha)) {
        sb.append("captcha=$captcha")
        sb.append("&")
    }
    sb.append("channel=$channel")
    sb.append("&")
    sb.append("deviceId=$deviceId")
    sb.append("&")
    sb.append("expire=$expire")
    sb.append("&")
    sb.append("password=$password")
    sb.append("&")
    sb.append("platform=$platform")
    sb.append("&")
    if (!TextUtils.isEmpty(captcha)) {
        sb.append("seed=$seed")
        sb.append("&")
    }
    sb.append("timestamp=$timestamp")
    sb.append("&$secret")
    return MD5.md5(sb.toString())
}

/**
 * Builds the password-change form. code is optional and is sent and signed only when it is
 * non-null.
 */
fun modifyPassword(
    sessionId: String,
    oldPwd: String,
    newPwd: String,
    code: String? = null,
    deviceId: String
): RequestBody {
    val time = System.currentTimeMillis()
    val build = FormBody.Builder()
        .add("sessionId", sessionId)
        .add("oldPwd", oldPwd)
        .add("newPwd", newPwd)
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("timestamp", time.toString())
        .add(
            "signature",
            getModifyPasswordSignature(sessionId, oldPwd, newPwd, code, time, deviceId)
        )
    // This test checks for null only, unlike the captcha tests elsewhere, so an empty code is
    // still sent as code= and signed as code=&. Adding it after the signature field is harmless,
    // since the signer rebuilds its string from the arguments.
    code?.let {
        build.add("code", it)
    }
    return build.build()
}

private fun getModifyPasswordSignature(
    sessionId: String,
    oldPwd: String,
    newPwd: String,
    code: String? = null,
    timestamp: Long,
    deviceId: String
): String {
    // Key order is channel, the optional code, deviceId, newPwd, oldPwd, platform, sessionId and
    // timestamp. "&" and the secret are appended in the same chain.
    val build = StringBuilder()
    build.append("channel=$channel")
    build.append("&")
    code?.let {
        build.append("code=$code").append("&")
    }
    build.append("deviceId=$deviceId")
        .append("&")
        .append("newPwd=$newPwd")
        .append("&")
        .append("oldPwd=$oldPwd")
        .append("&")
        .append("platform=$platform")
        .append("&")
        .append("sessionId=$sessionId")
        .append("&")
        .append("timestamp=$timestamp")
        .append("&$secret")
    return MD5.md5(build.toString())
}

/**
 * 构建修改用户名的 RequestBody
 */
fun modifyUserNameBody(
    sessionId: String,
    username: String,
    reason: String,
    deviceId: String
): RequestBody {
    val time = System.currentTimeMillis()
    // The username parameter is sent under brandName, and the signer uses that key too, which is
    // why it sorts first there.
    val rb = FormBody.Builder()
        .add("sessionId", sessionId)
        .add("brandName", username)
        .add("reason", reason)
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("timestamp", time.toString())
        .add("signature", getModifyUserNameBodySignature(sessionId, username, reason, time, deviceId))
    return rb.build()
}

/**
 * 修改用户名签名计算
 */
private fun getModifyUserNameBodySignature(
    sessionId: String,
    username: String,
    reason: String,
    timestamp: Long,
    deviceId: String
): String {
    // Example: brandName=N&channel=C&deviceId=D&platform=P&reason=R&sessionId=S&timestamp=T, then
    // &secret.
    val sb = StringBuilder()
    sb
        .append("brandName=$username")
        .append("&")
        .append("channel=$channel")
        .append("&")
        .append("deviceId=$deviceId")
        .append("&")
        .append("platform=$platform")
        .append("&")
        .append("reason=$reason")
        .append("&")
        .append("sessionId=$sessionId")
        .append("&")
        .append("timestamp=$timestamp")
    return MD5.md5("$sb&$secret")
}

/**
 * Builds the registration form with the code, password and the integers wayType, intention and
 * expire. The integers are sent as decimal strings, which matches how the signer's string
 * templates print them.
 */
fun registerBody(
    account: String,
    code: String,
    password: String,
    wayType: Int,
    intention: Int,
    expire: Int,
    deviceId: String
): RequestBody {
    val time = System.currentTimeMillis()
    val rb = FormBody.Builder()
        .add("account", account)
        .add("code", code)
        .add("password", password)
        .add("wayType", wayType.toString())
        .add("intention", intention.toString())
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("expire", expire.toString())
        .add("timestamp", time.toString())
        .add(
            "signature",
            getRegisterSignature(
                account,
                code,
                password,
                wayType,
                intention,
                expire,
                time,
                deviceId
            )
        )
    return rb.build()
}

private fun getRegisterSignature(
    account: String,
    code: String,
    password: String,
    wayType: Int,
    intention: Int,
    expire: Int,
    timestamp: Long,
    deviceId: String
): String {
    val sb = StringBuilder()
    // wayType sorts after timestamp, so it is the last field before the secret.
    sb
        .append("account=$account")
        .append("&")
        .append("channel=$channel")
        .append("&")
        .append("code=$code")
        .append("&")
        .append("deviceId=$deviceId")
        .append("&")
        .append("expire=$expire")
        .append("&")
        .append("intention=$intention")
        .append("&")
        .append("password=$password")
        .append("&")
        .append("platform=$platform")
        .append("&")
        .append("timestamp=$timestamp")
        .append("&")
        .append("wayType=$wayType")
    return MD5.md5("$sb&$secret")
}

/**
 * Builds the logout form carrying userId and sessionId.
 */
fun logout(userId: String, sessionId: String, deviceId: String): RequestBody {
    val time = System.currentTimeMillis()
    return FormBody.Builder()
        .add("userId", userId)
        .add("sessionId", sessionId)
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("timestamp", time.toString())
        .add("signature", getLogoutSignature(userId, sessionId, time, deviceId))
        .build()
}

private fun getLogoutSignature(
    userId: String,
    sessionId: String,
    timestamp: Long,
    deviceId: String
): String {
    // Uses a single template in ascending key order, with userId last before the secret. Example:
    // channel=C&deviceId=D&platform=P&sessionId=S&timestamp=5&userId=U&secret.
    return MD5.md5(
        "channel=$channel&deviceId=$deviceId&platform=$platform&sessionId=$sessionId&timestamp=$timestamp&userId=$userId&$secret"
    )
}

/**
 * Builds the password-recovery form. It sends the new password together with the caller's
 * verifyId.
 */
fun findBackPassword(
    account: String,
    password: String,
    verifyId: String,
    deviceId: String
): RequestBody {
    val time = System.currentTimeMillis()
    return FormBody.Builder()
        .add("account", account)
        .add("password", password)
        .add("verifyId", verifyId)
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("timestamp", time.toString())
        .add(
            "signature", getFindBackSignature(account, password, verifyId, time, deviceId)
        )
        .build()
}

private fun getFindBackSignature(
    account: String,
    password: String,
    verifyId: String,
    timestamp: Long,
    deviceId: String
): String {
    // Each local shadows a parameter or imported value of the same name. Its initializer still
    // reads the outer value, because a local is not in scope inside its own initializer. So
    // channel here becomes "channel=" plus the imported channel.
    val account = "account=$account"
    val channel = "channel=$channel"
    val deviceId ="deviceId=$deviceId"
    val password ="password=$password"
    val platform = "platform=$platform"
    val timestamp = "timestamp=$timestamp"
    val verifyId ="verifyId=$verifyId"
    // verifyId sorts after timestamp, so it comes last before the secret.
    return MD5.md5(
        "$account&$channel&$deviceId&$password&$platform&$timestamp&$verifyId&$secret"
    )
}

/**
 * Builds the form that checks a code sent to a mobile number, along with wayType, intention and
 * expire. The form's field order differs from the signing order, which does not matter because
 * only the signer's string is hashed.
 */
fun quickVerifyBody(
    mobile: String,
    code: String,
    wayType: Int,
    intention: Int,
    expire: Int,
    deviceId: String
): RequestBody {
    val time = System.currentTimeMillis()
    val rb = FormBody.Builder()
        .add("mobile", mobile)
        .add("code", code)
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("expire", expire.toString())
        .add("timestamp", time.toString())
        .add("intention", intention.toString())
        .add("wayType", wayType.toString())
        .add(
            "signature", getQuickVerify(mobile, code, wayType, intention, expire, time, deviceId)
        )
    return rb.build()
}

private fun getQuickVerify(
    mobile: String,
    code: String,
    wayType: Int,
    intention: Int,
    expire: Int,
    timestamp: Long,
    deviceId: String
): String {
    // Uses the same shadowing as getFindBackSignature. The template below joins these prefixed
    // pairs in ascending key order.
    val channel = "channel=$channel"
    val code = "code=$code"
    val deviceId = "deviceId=$deviceId"
    val expire = "expire=$expire"
    val intention = "intention=$intention"
    val mobile = "mobile=$mobile"
    val platform = "platform=$platform"
    val timestamp ="timestamp=$timestamp"
    val wayType ="wayType=$wayType"
    return MD5.md5(
        "$channel&$code&$deviceId&$expire&$intention&$mobile&$platform&$timestamp&$wayType&$secret"
    )
}

/**
 * Builds the code-based login form for a mobile number with an expire value.
 */
fun quickLoginBody(
    mobile: String,
    code: String,
    expire: Int,
    deviceId: String
): RequestBody {
    val time = System.currentTimeMillis()
    val rb = FormBody.Builder()
        .add("mobile", mobile)
        .add("code", code)
        .add("appId", appId)
        .add("expire", expire.toString())
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("timestamp", time.toString())
        .add("signature", getQuickLogin(mobile, code, expire, time, deviceId))
    return rb.build()
}

private fun getQuickLogin(
    mobile: String,
    code: String,
    expire: Int,
    timestamp: Long,
    deviceId: String
): String {
    // Example: channel=C&code=123&deviceId=D&expire=30&mobile=M&platform=P&timestamp=T, then
    // &secret.
    val sb = StringBuilder()
    sb
        .append("channel=$channel")
        .append("&")
        .append("code=$code")
        .append("&")
        .append("deviceId=$deviceId")
        .append("&")
        .append("expire=$expire")
        .append("&")
        .append("mobile=$mobile")
        .append("&")
        .append("platform=$platform")
        .append("&")
        .append("timestamp=$timestamp")
    return MD5.md5("$sb&$secret")
}

/**
 * Builds the form for sending a code to an account within the current sessionId.
 */
fun sendPhoneOrEmail(account: String, sessionId: String, deviceId: String): RequestBody {
    val time = System.currentTimeMillis()
    val rb = FormBody.Builder()
        .add("account", account)
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("sessionId", sessionId)
        .add("timestamp", time.toString())
        .add(
            "signature", getSendPhoneOrEmail(account, sessionId, time, deviceId)
        )
    return rb.build()
}

private fun getSendPhoneOrEmail(
    account: String,
    sessionId: String,
    timestamp: Long,
    deviceId: String
): String {
    // account sorts first and sessionId just before timestamp.
    val sb = StringBuilder()
    sb
        .append("account=$account")
        .append("&")
        .append("channel=$channel")
        .append("&")
        .append("deviceId=$deviceId")
        .append("&")
        .append("platform=$platform")
        .append("&")
        .append("sessionId=$sessionId")
        .append("&")
        .append("timestamp=$timestamp")
    return MD5.md5("$sb&$secret")
}

/**
 * Builds the form that checks a code for an account within a session.
 */
fun verifyPhoneOrEmail(
    account: String,
    code: String,
    sessionId: String,
    deviceId: String
): RequestBody {
    val time = System.currentTimeMillis()
    val rb = FormBody.Builder()
        .add("account", account)
        .add("appId", appId)
        .add("code", code)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("sessionId", sessionId)
        .add("timestamp", time.toString())
        .add("signature", getVerifyPhoneOrEmail(account, code, sessionId, time, deviceId))
    return rb.build()
}

private fun getVerifyPhoneOrEmail(
    account: String,
    code: String,
    sessionId: String,
    timestamp: Long,
    deviceId: String
): String {
    // The string matches getModifyPhoneOrEmail field for field, so for equal arguments and
    // timestamp the two signatures are identical.
    val sb = StringBuilder()
    sb
        .append("account=$account")
        .append("&")
        .append("channel=$channel")
        .append("&")
        .append("code=$code")
        .append("&")
        .append("deviceId=$deviceId")
        .append("&")
        .append("platform=$platform")
        .append("&")
        .append("sessionId=$sessionId")
        .append("&")
        .append("timestamp=$timestamp")
    return MD5.md5("$sb&$secret")
}

/**
 * Builds the form that applies the account change. Its fields are the same as those of
 * verifyPhoneOrEmail.
 */
fun doModifyPhoneOrEmail(
    account: String,
    code: String,
    sessionId: String,
    deviceId: String
): RequestBody {
    val time = System.currentTimeMillis()
    val rb = FormBody.Builder()
        .add("account", account)
        .add("appId", appId)
        .add("code", code)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("sessionId", sessionId)
        .add("timestamp", time.toString())
        .add("signature", getModifyPhoneOrEmail(account, code, sessionId, time, deviceId))
    return rb.build()
}

private fun getModifyPhoneOrEmail(
    account: String,
    code: String,
    sessionId: String,
    timestamp: Long,
    deviceId: String
): String {
    // Order is account, channel, code, deviceId, platform, sessionId and timestamp, then &secret.
    val sb = StringBuilder()
    sb
        .append("account=$account")
        .append("&")
        .append("channel=$channel")
        .append("&")
        .append("code=$code")
        .append("&")
        .append("deviceId=$deviceId")
        .append("&")
        .append("platform=$platform")
        .append("&")
        .append("sessionId=$sessionId")
        .append("&")
        .append("timestamp=$timestamp")
    return MD5.md5("$sb&$secret")
}

/**
 * Builds the avatar-audit form, which needs only the session and the shared fields.
 */
fun auditAvatarBody(sessionId: String, deviceId: String): RequestBody {
    val time = System.currentTimeMillis()
    val rb = FormBody.Builder()
        .add("sessionId", sessionId)
        .add("appId", appId)
        .add("deviceId", deviceId)
        .add("platform", platform)
        .add("channel", channel)
        .add("timestamp", time.toString())
        .add("signature", getAuditAvatarBodySignature(sessionId, time, deviceId))
    return rb.build()
}

private fun getAuditAvatarBodySignature(
    sessionId: String,
    timestamp: Long,
    deviceId: String
): String {
    // Example: channel=C&deviceId=D&platform=P&sessionId=S&timestamp=T&secret. No field here sorts
    // before channel, so channel comes first.
    val sb = StringBuilder()
    sb
        .append("channel=$channel")
        .append("&")
        .append("deviceId=$deviceId")
        .append("&")
        .append("platform=$platform")
        .append("&")
        .append("sessionId=$sessionId")
        .append("&")
        .append("timestamp=$timestamp")

    return MD5.md5("$sb&$secret")
}
