/*
 * Provides a singleton client for account operations: captcha image, password and quick login,
 * security code sending and checking, registration, password, binding, user name and avatar
 * changes, and logout. Each callback-style method first calls the callback's onStart with the
 * current time on the caller's thread. It then wraps a subscriber object, given this instance and
 * the arguments, in an RxJava Observable that runs on the IO scheduler. Results reach the Android
 * main thread through Next, Error and Complete objects that share the same callback. Each
 * lambda-style overload packs its lambdas into an Adapter and delegates, and getInstance re-checks
 * configuration and device fingerprint setup on every call.
 */
package com.telnoren.android.allspark

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils

import cn.com.dorrario.dfp.android.FRMS

import com.telnoren.android.allspark.net.callback.CaptchaCallback
import com.telnoren.android.allspark.net.callback.CheckCallback
import com.telnoren.android.allspark.net.callback.FindBackPasswordCallback
import com.telnoren.android.allspark.net.callback.LoginCallback
import com.telnoren.android.allspark.net.callback.LogoutCallback
import com.telnoren.android.allspark.net.callback.ModifyCallback
import com.telnoren.android.allspark.net.callback.ModifyPasswordCallback
import com.telnoren.android.allspark.net.callback.RegisterCallback
import com.telnoren.android.allspark.net.callback.SecurityCodeCallback
import com.telnoren.android.allspark.net.callback.VerifyMessageCallback
import com.telnoren.android.allspark.net.enums.SendSecurityCodeType
import com.telnoren.android.allspark.net.intercept.LoggerIntercept
import com.telnoren.android.allspark.net.response.LoginResponse
import com.telnoren.android.allspark.net.response.RegisterResponse
import com.telnoren.android.allspark.net.response.SendSecurityCodeResponse
import com.telnoren.android.allspark.net.response.VerifyMessageResponse

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Allspark 请求组件
 *
 * 使用Allspark之前请初始化[AllsparkConfig]文件！
 *
 *
 * 注意：
 *
 * 我们规定“一次完整调用”为：执行方法->返回Callback[onStart],完成[onStart]->执行请求->执行回调.
 */
class Allspark private constructor() {

    /**
     * Set to the current time in milliseconds by every getCodeBitmap call and sent as the seed
     * query of the captcha URL; each call overwrites the previous value.
     */
    private var _seed: Long = 0

    /**
     * Built once when the single instance is constructed and used for the captcha request;
     * subscribers receive this Allspark instance as their first argument.
     */
    private val _okHttpClient: OkHttpClient

    /**
     * Default for the expire parameter of login, quickLogin, register and quickRegister: 60 * 60 *
     * 24 * 7 = 604800, the number of seconds in seven days.
     */
    private val _expire: Int

    /**
     * Kotlin runs init blocks in declaration order, so the client is assigned before _expire; both
     * are fixed for the life of the singleton.
     */
    init {
        okhttp3.OkHttpClient.Builder().apply {
            // debug is read only here, at construction, so changing it later does not add or
            // remove logging. BODY level logs full request and response bodies, including login
            // fields.
            if (debug) addNetworkInterceptor(LoggerIntercept(LoggerIntercept.Logger.DEFAULT).setLevel(LoggerIntercept.Level.BODY))
        }.build().also { _okHttpClient = it }
    }

    /**
     * Always 604800; callers change expiry per request through the expire argument, not by
     * changing this field.
     */
    init {
        _expire = 60 * 60 * 24 * 7
    }

    /**
     * 获得验证码图像
     *
     * @param captchaCallback 用以接收回调的CaptchaCallback
     */
    fun getCodeBitmap(captchaCallback: CaptchaCallback) {
        // Runs synchronously before any network work, so onStart fires even if the request later
        // fails. The timestamp comes from a separate clock read from the seed below, so the two
        // can differ by a few milliseconds.
        captchaCallback.onStart(System.currentTimeMillis())
        // Assigned before the Observable is built; the lambda below reads _seed only when the
        // subscription runs on the IO thread, so it uses whatever value the field holds at that
        // moment.
        _seed = System.currentTimeMillis()
        // Unlike the other operations, the emitter is not driven inside this lambda: it is handed
        // to CodeBitmapCallback, and OkHttp's enqueue runs the call on its own dispatcher.
        // subscribeOn(Schedulers.io()) therefore only moves the building and enqueueing of the
        // request off the caller's thread. Emissions are then moved to the main thread for
        // CodeBitmapNext, CodeBitmapError and CodeBitmapComplete.
        Observable.create(ObservableOnSubscribe<Any> { emitter ->
            _okHttpClient ?: return@ObservableOnSubscribe
            Request.Builder().apply {
                // The path is appended straight to host. For example, a seed of 12345 gives
                // "$host/login/verify?seed=12345".
                url("$host/login/verify?seed=$_seed")
            }.build().let {
                _okHttpClient.newCall(it) ?: return@ObservableOnSubscribe
            }.enqueue(CodeBitmapCallback(emitter))
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CodeBitmapNext(captchaCallback),
                        CodeBitmapError(captchaCallback),
                        CodeBitmapComplete(captchaCallback)
                )
    }

    /**
     * 获得验证码图像
     *
     * @param onSuccess 验证码图像的成功回调
     * @param onFailure 验证码图像失败回调
     * @param onException 发生异常回调
     * @param onStart 请求开始回调
     * @param onEnd 请求结束回调
     */
    fun getCodeBitmap(
            onSuccess: ((Bitmap) -> Unit),
            onFailure: ((Int, String) -> Unit)? = null,
            onException: ((Exception) -> Unit)? = null,
            onStart: ((Long) -> Unit)? = null,
            onEnd: ((Long) -> Unit)? = null
    ) {
        // CodeBitmapAdapter takes its lambdas in the order success, failure, start, end,
        // exception, which differs from this method's parameter order. Keep that order when
        // editing either side. Only onSuccess is required; the other lambdas default to null.
        getCodeBitmap(
                CodeBitmapAdapter(
                        onSuccess,
                        onFailure,
                        onStart,
                        onEnd,
                        onException
                )
        )
    }

    /**
     * 请求登录
     *
     * @param account 账号
     * @param password 密码
     * @param expire 会话过期时间
     * @param captcha 验证码
     * @param loginCallback 登录回调
     */
    fun login(
            account: String,
            password: String,
            expire: Int = _expire,
            captcha: String? = null,
            loginCallback: LoginCallback
    ) {
        // Fires on the caller's thread, which need not be the main thread; only the later Next,
        // Error and Complete deliveries are forced onto the main thread.
        loginCallback.onStart(System.currentTimeMillis())
        // LoginSubscriber receives captcha before expire, the reverse of this method's parameter
        // order. A null captcha is passed through unchanged.
        Observable.create(LoginSubscriber(this, account, password, captcha, expire, loginCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginNext(loginCallback),
                        LoginError(loginCallback),
                        LoginComplete(loginCallback)
                )
    }


    /**
     * 请求登录
     *
     *
     * @param account 账号
     * @param password 密码
     * @param expire 会话过期时间
     * @param captcha 验证码
     * @param onSuccess 登录成功回调
     * @param onFailure 登录失败回调
     * @param onException 发生异常回调
     * @param onStart 请求开始回调
     * @param onEnd 请求结束回调
     */
    fun login(
            account: String,
            password: String,
            expire: Int = _expire,
            captcha: String? = null,
            onSuccess: ((LoginResponse) -> Unit),
            onFailure: ((Int, LoginResponse) -> Unit)? = null,
            onException: ((Exception) -> Unit)? = null,
            onStart: ((Long) -> Unit)? = null,
            onEnd: ((Long) -> Unit)? = null
    ) {
        // The lambda overload has the same leading parameters as the callback overload. Passing
        // onSuccess as a named or trailing lambda selects this one, and expire falls back to
        // _expire when omitted.
        login(
                account,
                password,
                expire,
                captcha,
                LoginAdapter(onSuccess, onFailure, onStart, onEnd, onException)
        )
    }

    /**
     * 快速登录
     *
     * 利用手机验证码直接登录
     *
     * @param mobile 手机
     * @param code 验证码
     * @param expire 会话过期时间
     * @param loginCallback 登录回调
     */
    fun quickLogin(
            mobile: String,
            code: String,
            expire: Int = _expire,
            loginCallback: LoginCallback
    ) {
        // Same start, then IO, then main-thread sequence as login, but the request uses the mobile
        // number and code instead of a password or captcha.
        loginCallback.onStart(System.currentTimeMillis())
        // QuickLoginSubscriber gets mobile, code, expire and the callback in signature order.
        // Results use the same LoginCallback type as password login.
        Observable.create(QuickLoginSubscriber(this, mobile, code, expire, loginCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        QuickLoginNext(loginCallback),
                        QuickLoginError(loginCallback),
                        QuickLoginComplete(loginCallback)
                )
    }

    /**
     * 快速登录
     *
     * 利用手机验证码直接登录
     *
     * @param mobile 手机
     * @param code 验证码
     * @param expire 会话过期时间
     * @param onSuccess 登录成功回调
     * @param onFailure 登录失败回调
     * @param onException 发生异常回调
     * @param onStart 请求开始回调
     * @param onEnd 请求结束回调
     */
    fun quickLogin(
            mobile: String,
            code: String,
            expire: Int = _expire,
            onSuccess: ((LoginResponse) -> Unit),
            onFailure: ((Int, LoginResponse) -> Unit)? = null,
            onException: ((Exception) -> Unit)? = null,
            onStart: ((Long) -> Unit)? = null,
            onEnd: ((Long) -> Unit)? = null
    ) {
        // Wraps the lambdas in QuickLoginAdapter with onStart and onEnd placed before onException,
        // matching the other adapters.
        quickLogin(
                mobile,
                code,
                expire,
                QuickLoginAdapter(onSuccess, onFailure, onStart, onEnd, onException)
        )
    }

    /**
     * 发送验证码
     *
     * 适用注册、登录、忘记密码（邮箱、手机通用）
     *
     * @param type 发送验证码的业务
     * @param identity 手机号/邮箱
     * @param securityCodeCallback 发送验证码回调
     * @param captcha 验证码
     */
    fun sendMessageSecurityCode(
            type: SendSecurityCodeType,
            identity: String,
            captcha: String? = null,
            securityCodeCallback: SecurityCodeCallback
    ) {
        // onStart runs before the path is chosen; every enum branch yields a path, so no branch
        // can skip it.
        securityCodeCallback.onStart(System.currentTimeMillis())
        // Using when as an expression over the enum makes it exhaustive. Adding a
        // SendSecurityCodeType constant will not compile until it is mapped to a path here. For
        // example, QuickLogin selects "/openapi/quicksend".
        val path: String = when (type) {
            SendSecurityCodeType.Register -> "/openapi/registersend"
            SendSecurityCodeType.Modify -> "/openapi/modifyprotectsend"
            SendSecurityCodeType.FindBack -> "/openapi/retrievesend"
            SendSecurityCodeType.QuickRegister -> "/openapi/quickregistersend"
            SendSecurityCodeType.QuickLogin -> "/openapi/quicksend"
            SendSecurityCodeType.Protect -> "/openapi/securesend"
        }
        // The subscriber receives both the chosen path and the original type, so it can still
        // branch on the type. A null captcha is passed through unchanged.
        Observable.create(SendMessageSecurityCodeSubscriber(this, path, type, identity, captcha, securityCodeCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        SendMessageSecurityCodeNext(securityCodeCallback),
                        SendMessageSecurityCodeError(securityCodeCallback),
                        SendMessageSecurityCodeComplete(securityCodeCallback)
                )
    }


    /**
     * 发送验证码
     *
     * 适用注册、登录、忘记密码（邮箱、手机通用）
     *
     * @param type 发送验证码的业务
     * @param identity 手机号/邮箱
     * @param onSuccess 成功回调
     * @param onFailure 失败回调
     * @param onException 发生异常回调
     * @param onStart 请求开始回调
     * @param onEnd 请求结束回调
     * @param captcha 验证码
     */
    fun sendMessageSecurityCode(
            type: SendSecurityCodeType,
            identity: String,
            captcha: String? = null,
            onSuccess: ((SendSecurityCodeResponse) -> Unit),
            onFailure: ((Int, String) -> Unit)? = null,
            onException: ((Exception) -> Unit)? = null,
            onStart: ((Long) -> Unit)? = null,
            onEnd: ((Long) -> Unit)? = null
    ) {
        // The lambda overload keeps captcha as the third parameter, so callers that skip it must
        // name the lambdas that follow.
        sendMessageSecurityCode(
                type,
                identity,
                captcha,
                SendMessageSecurityCodeAdapter(onSuccess, onFailure, onStart, onEnd, onException)
        )
    }

    /**
     * 校验验证码（单独）
     *
     *
     * 检测识别的正确性
     *
     * @param account 手机号/邮箱
     * @param code 验证码
     * @param verifyMessageCallback 校验验证码回调
     */
    fun verifySecurityCode(
            account: String,
            code: String,
            verifyMessageCallback: VerifyMessageCallback
    ) {
        // Checks a code against an account without a session; the logged-in variant is
        // checkVerifyCode, which also takes a sessionId.
        verifyMessageCallback.onStart(System.currentTimeMillis())
        // VerifySecurityCodeSubscriber gets account and code in signature order; results come back
        // as VerifyMessageResponse through the callback.
        Observable.create(VerifySecurityCodeSubscriber(this, account, code, verifyMessageCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        VerifySecurityCodeNext(verifyMessageCallback),
                        VerifySecurityCodeError(verifyMessageCallback),
                        VerifySecurityCodeComplete(verifyMessageCallback)
                )
    }

    /**
     * 校验验证码（单独）
     *
     *
     * 检测识别的正确性
     *
     * @param account 手机号/邮箱
     * @param code 验证码
     * @param onSuccess 成功回调
     * @param onFailure 失败回调
     * @param onException 发生异常回调
     * @param onStart 请求开始回调
     * @param onEnd 请求结束回调
     */
    fun verifySecurityCode(
            account: String,
            code: String,
            onSuccess: ((VerifyMessageResponse) -> Unit),
            onFailure: ((Int, String) -> Unit)? = null,
            onException: ((Exception) -> Unit)? = null,
            onStart: ((Long) -> Unit)? = null,
            onEnd: ((Long) -> Unit)? = null
    ) {
        // onFailure here receives an Int and a String, while the login-type overloads pass a
        // LoginResponse on failure.
        verifySecurityCode(
                account,
                code,
                VerifySecurityCodeAdapter(onSuccess, onFailure, onStart, onEnd, onException)
        )
    }

    /**
     * 登录安全校验码校验（登录）
     *
     * @param secureToken 安全令牌
     * @param code 验证码
     * @param loginCallback 验证回调
     */
    fun verifyLoginProtect(
            secureToken: String,
            code: String,
            loginCallback: LoginCallback
    ) {
        // The second login step reports through LoginCallback, so a successful check delivers the
        // same response type as a password login.
        loginCallback.onStart(System.currentTimeMillis())
        // VerifyLoginProtectSubscriber receives the secure token and code as given.
        Observable.create(VerifyLoginProtectSubscriber(this, secureToken, code, loginCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        VerifyLoginProtectNext(loginCallback),
                        VerifyLoginProtectError(loginCallback),
                        VerifyLoginProtectComplete(loginCallback)
                )
    }

    /**
     * 登录安全校验码校验（登录）
     *
     * @param secureToken 安全令牌
     * @param code 验证码
     * @param onSuccess 成功回调
     * @param onFailure 失败回调
     * @param onException 发生异常回调
     * @param onStart 请求开始回调
     * @param onEnd 请求结束回调
     */
    fun verifyLoginProtect(
            secureToken: String,
            code: String,
            onSuccess: ((LoginResponse) -> Unit),
            onFailure: ((Int, LoginResponse) -> Unit)? = null,
            onException: ((Exception) -> Unit)? = null,
            onStart: ((Long) -> Unit)? = null,
            onEnd: ((Long) -> Unit)? = null
    ) {
        // Delegates with VerifyLoginProtectAdapter; onFailure receives a LoginResponse, as in
        // login and quickLogin.
        verifyLoginProtect(
                secureToken,
                code,
                VerifyLoginProtectAdapter(onSuccess, onFailure, onStart, onEnd, onException)
        )
    }

    /**
     * 检查账号是否可以注册
     *
     * @param account 账号
     * @param checkCallback 检查注册回调
     */
    fun checkRegister(
            account: String,
            checkCallback: CheckCallback
    ) {
        // Only onStart is called synchronously; whether the account is free is reported later on
        // the main thread.
        checkCallback.onStart(System.currentTimeMillis())
        // CheckRegisterSubscriber gets only the account and callback.
        Observable.create(CheckRegisterSubscriber(this, account, checkCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        CheckRegisterNext(checkCallback),
                        CheckRegisterError(checkCallback),
                        CheckRegisterComplete(checkCallback)
                )
    }


    /**
     * 检查账号是否可以注册
     *
     * @param account 账号
     * @param onSuccess 成功回调
     * @param onFailure 失败回调
     * @param onException 异常回调
     * @param onStart 请求开始回调
     * @param onEnd 请求结束回调
     */
    fun checkRegister(
            account: String,
            onSuccess: ((Boolean) -> Unit),
            onFailure: ((Int, String) -> Unit)? = null,
            onException: ((Exception) -> Unit)? = null,
            onStart: ((Long) -> Unit)? = null,
            onEnd: ((Long) -> Unit)? = null
    ) {
        // onSuccess receives a Boolean; the adapter turns the CheckCallback results into that
        // value.
        checkRegister(
                account,
                CheckRegisterAdapter(onSuccess, onFailure, onStart, onEnd, onException)
        )
    }

    /**
     * 账号注册
     *
     * @param account 手机号/邮箱
     * @param code 验证码
     * @param password 密码
     * @param expire 会话过期时间
     * @param wayType 注册方式
     * @param intention 用户意向
     * @param registerCallback 注册回调
     */
    fun register(
            account: String,
            code: String,
            password: String,
            expire: Int = _expire,
            wayType: Int,
            intention: Int,
            registerCallback: RegisterCallback
    ) {
        // Same call sequence as the other operations; onStart fires before validation of any
        // argument.
        registerCallback.onStart(System.currentTimeMillis())
        // RegisterSubscriber receives wayType and intention before expire, unlike this method's
        // order (expire, wayType, intention). A swap would still compile, because all three are
        // Int.
        Observable.create(RegisterSubscriber(this, account, code, password, wayType, intention, expire, registerCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RegisterNext(registerCallback),
                        RegisterError(registerCallback),
                        RegisterComplete(registerCallback))
    }


    /**
     * 账号注册
     *
     *
     * @param account 手机号/邮箱
     * @param code 验证码
     * @param password 密码
     * @param expire 会话过期时间
     * @param wayType 注册方式
     * @param intention 用户意向
     * @param onSuccess 成功回调
     * @param onFailure 失败回调
     * @param onException 异常回调
     * @param onStart 请求开始回调
     * @param onEnd 请求结束回调
     */
    fun register(
            account: String,
            code: String,
            password: String,
            expire: Int = _expire,
            wayType: Int,
            intention: Int,
            onSuccess: ((RegisterResponse) -> Unit),
            onFailure: ((Int, String) -> Unit)? = null,
            onException: ((Exception) -> Unit)? = null,
            onStart: ((Long) -> Unit)? = null,
            onEnd: ((Long) -> Unit)? = null
    ) {
        // Because expire has a default but wayType and intention follow it, a positional call must
        // still pass expire; use named arguments to omit it.
        register(
                account,
                code,
                password,
                expire,
                wayType,
                intention,
                RegisterAdapter(onSuccess, onFailure, onStart, onEnd, onException)
        )
    }

    /**
     *修改密码
     *
     * @param sessionId 会话ID
     * @param old 旧密码
     * @param new 新密码
     * @param code 验证码
     * @param modifyPasswordCallback 修改密码回调
     */
    fun modifyPassword(
            sessionId: String,
            old: String,
            new: String,
            code: String? = null,
            modifyPasswordCallback: ModifyPasswordCallback
    ) {
        // code is nullable and is forwarded unchanged. The password change is tied to sessionId,
        // so it needs a logged-in session.
        modifyPasswordCallback.onStart(System.currentTimeMillis())
        // ModifyPasswordSubscriber receives sessionId, old and new passwords and the optional code
        // in signature order.
        Observable.create(ModifyPasswordSubscriber(this, sessionId, old, new, code, modifyPasswordCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ModifyPasswordNext(modifyPasswordCallback),
                        ModifyPasswordError(modifyPasswordCallback),
                        ModifyPasswordComplete(modifyPasswordCallback))
    }

    /**
     * 发送验证码（已登录）
     *
     * @param account 手机号/邮箱
     * @param sessionId 会话ID
     * @param securityCodeCallback 发送验证码回调
     */
    fun sendVerifyCode(
            account: String,
            sessionId: String,
            securityCodeCallback: SecurityCodeCallback
    ) {
        // Reuses SecurityCodeCallback, the callback type of sendMessageSecurityCode, so the same
        // handler class serves both the logged-in and logged-out send.
        securityCodeCallback.onStart(System.currentTimeMillis())
        // Only a callback overload exists here; there is no lambda variant in this class.
        Observable.create(SendVerifyCodeSubscriber(this, account, sessionId, securityCodeCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendVerifyCodeNext(securityCodeCallback),
                        SendVerifyCodeError(securityCodeCallback),
                        SendVerifyCodeComplete(securityCodeCallback))
    }

    /**
     * 校验验证码（已登录）
     *
     * @param account 手机号/邮箱
     * @param code 验证码
     * @param sessionId 会话ID
     * @param verifyMessageCallback 校验验证码回调
     */
    fun checkVerifyCode(
            account: String,
            code: String,
            sessionId: String,
            verifyMessageCallback: VerifyMessageCallback
    ) {
        // Logged-in counterpart of verifySecurityCode; sessionId goes to the subscriber after
        // account and code.
        verifyMessageCallback.onStart(System.currentTimeMillis())
        // Results go through VerifyMessageCallback, like verifySecurityCode.
        Observable.create(CheckVerifyCodeSubscriber(this, account, code, sessionId, verifyMessageCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckVerifyCodeNext(verifyMessageCallback),
                        CheckVerifyCodeError(verifyMessageCallback),
                        CheckVerifyCodeComplete(verifyMessageCallback))
    }


    /**
     * 修改手机/邮箱绑定
     *
     * @param account 手机号/邮箱
     * @param code 验证码
     * @param sessionId 会话ID
     * @param modifyCallback 修改回调
     */
    fun modifyPhoneOrEmail(
            account: String,
            code: String,
            sessionId: String,
            modifyCallback: ModifyCallback
    ) {
        // Changes the bound phone or email; the same ModifyCallback type also serves
        // modifyUserName and auditAvatar.
        modifyCallback.onStart(System.currentTimeMillis())
        // ModifyPhoneOrEmailSubscriber receives account, code and sessionId in signature order.
        Observable.create(ModifyPhoneOrEmailSubscriber(this, account, code, sessionId, modifyCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ModifyPhoneOrEmailNext(modifyCallback),
                        ModifyPhoneOrEmailError(modifyCallback),
                        ModifyPhoneOrEmailComplete(modifyCallback))
    }


    /**
     * 找回密码
     *
     * @param account 账号
     * @param newPassword 密码（新）
     * @param verifyId 校验码校验结果返回的验证ID
     * @param findBackPasswordCallback 找回密码回调
     */
    fun findBackPassword(
            account: String,
            newPassword: String,
            verifyId: String,
            findBackPasswordCallback: FindBackPasswordCallback
    ) {
        // Needs the verification ID from an earlier code check instead of the code itself, so a
        // code check must come before this call.
        findBackPasswordCallback.onStart(System.currentTimeMillis())
        // FindBackPasswordSubscriber receives account, new password and verifyId in signature
        // order.
        Observable.create(FindBackPasswordSubscriber(this, account, newPassword, verifyId, findBackPasswordCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FindBackPasswordNext(findBackPasswordCallback),
                        FindBackPasswordError(findBackPasswordCallback),
                        FindBackPasswordComplete(findBackPasswordCallback))
    }

    /**
     * 登出
     *
     * @param isSubAccount 是否为子账户
     * @param userId 用户ID
     * @param sessionId 会话ID
     * @param onSuccess 成功回调
     * @param onFailure 失败回调
     * @param onException 异常回调
     * @param onStart 请求开始回调
     * @param onEnd 请求结束回调
     */
    fun logout(
            isSubAccount: Boolean = false,
            userId: String,
            sessionId: String,
            onSuccess: (() -> Unit),
            onFailure: ((Int, String) -> Unit)? = null,
            onException: ((Exception) -> Unit)? = null,
            onStart: ((Long) -> Unit)? = null,
            onEnd: ((Long) -> Unit)? = null
    ) {
        // Only this overload gives isSubAccount a default of false; the callback overload requires
        // it. Calls that pass lambdas for onSuccess resolve here and are repackaged into
        // LogoutAdapter.
        logout(
                isSubAccount,
                userId,
                sessionId,
                LogoutAdapter(onSuccess, onFailure, onStart, onEnd, onException)
        )
    }

    /**
     * 登出
     *
     * @param isSubAccount 是否为子账户
     * @param userId 用户ID
     * @param sessionId 会话ID
     * @param logoutCallback 登出回调
     */
    fun logout(
            isSubAccount: Boolean,
            userId: String,
            sessionId: String,
            logoutCallback: LogoutCallback
    ) {
        // onStart fires on the caller's thread before the request is built.
        logoutCallback.onStart(System.currentTimeMillis())
        // LogoutSubscriber receives isSubAccount, userId and sessionId; success on the lambda side
        // has no payload.
        Observable.create(LogoutSubscriber(this, isSubAccount, userId, sessionId, logoutCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogoutNext(logoutCallback),
                        LogoutError(logoutCallback),
                        LogoutComplete(logoutCallback))

    }

    /**
     * 快速注册
     *
     * @param mobile 手机
     * @param code 验证码
     * @param expire 会话过期时间
     * @param wayType 注册方式
     * @param intention 用户意向
     * @param registerCallback 注册回调
     */
    fun quickRegister(
            mobile: String,
            code: String,
            expire: Int = _expire,
            wayType: Int,
            intention: Int,
            registerCallback: RegisterCallback
    ) {
        // Same flow as register, but with a mobile number and code and no password.
        registerCallback.onStart(System.currentTimeMillis())
        // QuickRegisterSubscriber receives wayType and intention before expire, unlike this
        // method's parameter order.
        Observable.create(QuickRegisterSubscriber(this, mobile, code, wayType, intention, expire, registerCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QuickRegisterNext(registerCallback),
                        QuickRegisterError(registerCallback),
                        QuickRegisterComplete(registerCallback))
    }


    /**
     * 快速注册
     *
     * @param mobile 手机
     * @param code 验证码
     * @param expire 会话过期时间
     * @param wayType 注册方式
     * @param intention 用户意向
     * @param onSuccess 成功回调
     * @param onFailure 失败回调
     * @param onException 异常回调
     * @param onStart 请求开始回调
     * @param onEnd 请求结束回调
     */
    fun quickRegister(
            mobile: String,
            code: String,
            expire: Int = _expire,
            wayType: Int,
            intention: Int,
            onSuccess: ((RegisterResponse) -> Unit),
            onFailure: ((Int, String) -> Unit)? = null,
            onException: ((Exception) -> Unit)? = null,
            onStart: ((Long) -> Unit)? = null,
            onEnd: ((Long) -> Unit)? = null
    ) {
        // Delegates to the callback overload; the lambdas' results arrive on the main thread.
        quickRegister(
                mobile,
                code,
                expire,
                wayType,
                intention,
                QuickRegisterAdapter(onSuccess, onFailure, onStart, onEnd, onException)
        )
    }


    /**
     * 修改用户名
     *
     * @param sessionId 会话ID
     * @param userName 用户名
     * @param reason 更改原因
     * @param modifyCallback 修改用户名回调
     */
    fun modifyUserName(
            sessionId: String,
            userName: String,
            reason: String? = null,
            modifyCallback: ModifyCallback
    ) {
        // reason is optional and is forwarded as null when omitted.
        modifyCallback.onStart(System.currentTimeMillis())
        // ModifyUserNameSubscriber receives sessionId, userName and reason in signature order.
        Observable.create(ModifyUserNameSubscriber(this, sessionId, userName, reason, modifyCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ModifyUserNameNext(modifyCallback),
                        ModifyUserNameError(modifyCallback),
                        ModifyUserNameComplete(modifyCallback)
                )
    }

    /**
     * 审核头像
     *
     * @param sessionId 会话Id
     * @param modifyCallback 审核头像回调
     */
    fun auditAvatar(sessionId: String, modifyCallback: ModifyCallback) {
        // Takes only the session ID; the result is reported through ModifyCallback like the other
        // modify operations.
        modifyCallback.onStart(System.currentTimeMillis())
        // AuditAvatarSubscriber gets the session ID and the callback.
        Observable.create(AuditAvatarSubscriber(this, sessionId, modifyCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AuditAvatarNext(modifyCallback),
                        AuditAvatarError(modifyCallback),
                        AuditAvatarComplete(modifyCallback))
    }


    /**
     * Holds the single instance and the checks and device setup that run on each getInstance call.
     */
    companion object {

        /**
         * Created lazily by getInstance and never reset, so one client serves the whole process.
         */
        private var mInstance: Allspark? = null

        /**
         * Endpoint given to the fingerprint SDK before startup in initFinger.
         */
        private var FINGER = "http://payfingerprint.example/public/generate/post"

        /**
         * The context is used only for fingerprint setup. The instance is created before the
         * configuration check, so a failed check throws IllegalStateException even though the
         * singleton already exists.
         */
        @JvmStatic
        fun getInstance(context: Context): Allspark {
            // The first check avoids taking the lock once the instance exists.
            if (mInstance == null) {
                // The lock is the Allspark class object; the second check inside it means two
                // threads racing here still construct only one instance.
                synchronized(Allspark::class) {
                    if (mInstance == null) {
                        mInstance = Allspark()
                    }
                }
            }
            // Runs on every call, not just the first, so clearing a configuration value later
            // makes the next getInstance throw.
            checkInit()
            checkUrl()
            // applicationContext is passed on instead of the caller's context; the call does
            // nothing once deviceId is set.
            initFinger(context.applicationContext)
            return mInstance!!
        }

        /**
         * Uses the infix or, which evaluates all five isEmpty checks rather than stopping at the
         * first. TextUtils.isEmpty returns true for both null and "", so a missing value counts as
         * empty.
         */
        private fun checkInit() {
            if (TextUtils.isEmpty(appId) or
                    TextUtils.isEmpty(secret) or
                    TextUtils.isEmpty(platform) or
                    TextUtils.isEmpty(channel) or
                    TextUtils.isEmpty(host)
            ) {
                // Thrown to the caller of getInstance; no network work has started at this point.
                throw IllegalStateException("请使用AllsparkConfigKt类初始化后使用！！")
            }
        }

        private fun checkUrl() {
            if (host.endsWith("/")) {
                host.replaceAfterLast("/", "")
            }
        }

        /**
         * Starts the fingerprint SDK only while deviceId is empty, so after one success later
         * calls skip the work.
         */
        private fun initFinger(context: Context) {
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    FRMS.getInstance().setURL(FINGER)
                    FRMS.getInstance().setFailPolicy(3, 0)
                    FRMS.getInstance().startup(context)
                    // A null result is stored as "", which keeps deviceId empty and makes the next
                    // getInstance try again.
                    deviceId = FRMS.getInstance().get() ?: ""
                } catch (e: Exception) {
                    // Any exception from setup is swallowed. deviceId stays empty so a later call
                    // retries, and the stack trace is printed only when debug is set.
                    if (debug) e.printStackTrace()
                }
            }
        }

    }

}
