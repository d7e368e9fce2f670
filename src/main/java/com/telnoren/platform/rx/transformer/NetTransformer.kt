/*
 * Filters network responses before subscribers see them. Values that are WitkeyResult have their
 * errCode checked, others pass through unchanged, and the chain is moved onto IO schedulers.
 * Signature and forbidden codes post LogoutEventJava and forced update posts VersionUpdateEvent,
 * yet the original result is still emitted. A sign-time error instead fetches the server time
 * through PlatformModel, passes it to ServiceTimeConsumer, then hands the hidden source to
 * ServiceTimeFlatMap.
 */
package com.telnoren.platform.rx.transformer

import android.annotation.SuppressLint
import com.telnoren.platform.bean.WitkeyResult
import com.telnoren.platform.bean.WitkeyResult.Companion.RESULT_SERVER_FORBIDDEN_ERROR
import com.telnoren.platform.bean.WitkeyResult.Companion.RESULT_SERVER_FORCED_UPDATING
import com.telnoren.platform.bean.WitkeyResult.Companion.RESULT_SERVER_SIGN_ANALYSIS_USERKRY_ERROR
import com.telnoren.platform.bean.WitkeyResult.Companion.RESULT_SERVER_SIGN_AUTHFAIL_ERROR
import com.telnoren.platform.bean.WitkeyResult.Companion.RESULT_SERVER_SIGN_ERROR
import com.telnoren.platform.bean.WitkeyResult.Companion.RESULT_SERVER_SIGN_PARAM_NULL_ERROR
import com.telnoren.platform.bean.WitkeyResult.Companion.RESULT_SERVER_SIGN_TIME_ERROR
import com.telnoren.platform.event.LogoutEventJava
import com.telnoren.platform.event.VersionUpdateEvent
import com.telnoren.platform.mvp.model.PlatformModel
import com.telnoren.platform.rx.SchedulersCompat
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import org.greenrobot.eventbus.EventBus

/**
 * Describe : 网络数据过滤
 */
@SuppressLint("CheckResult")
class NetTransformer<T> : ObservableTransformer<T, T> {

    override fun apply(observable: Observable<T>): ObservableSource<T> {
        // hide() wraps the source so its identity is hidden; the wrapper is made once per apply
        // and handed to the sign-time path.
        val hideObservable = observable.hide()
        return observable.flatMap {
            // Checked at runtime because T is erased; only WitkeyResult values are inspected.
            if (it is WitkeyResult<*>) {
                return@flatMap handleWitkeyResult(it, hideObservable)
            } else {
                return@flatMap Observable.just(it)
            }
        }.compose(SchedulersCompat.applyIoSchedulers())
    }

    /**
     * 处理服务器返回的结果
     * 1、Token失效|用户信息验证不通过|解析请求参数异常|签名不正确|请求验签参数为空，全部登出后退出全站
     * 2、校验时间,再次请求getServiceTime
     * 3、版本更新
     */
    private fun handleWitkeyResult(t: T, hideObservable: Observable<T>): Observable<T> {
        val witkeyResult = t as WitkeyResult<*>
        when (witkeyResult.errCode) {
            // -777 and the 8889xx signature codes other than the time error all trigger logout.
            RESULT_SERVER_FORBIDDEN_ERROR,
            RESULT_SERVER_SIGN_PARAM_NULL_ERROR,
            RESULT_SERVER_SIGN_ERROR,
            RESULT_SERVER_SIGN_ANALYSIS_USERKRY_ERROR,
            RESULT_SERVER_SIGN_AUTHFAIL_ERROR  -> {
                EventBus.getDefault().post(LogoutEventJava())
            }
            // Returns early, so the time-error result itself is not emitted; downstream gets what
            // ServiceTimeFlatMap yields.
            RESULT_SERVER_SIGN_TIME_ERROR -> return getServiceTime(hideObservable)
            RESULT_SERVER_FORCED_UPDATING -> EventBus.getDefault().post(VersionUpdateEvent())
            else -> {
            }
        }
        // Reached for every code except the sign-time error, success (0) included.
        return Observable.just(t)
    }

    /**
     * Reget the server time
     */
    @SuppressLint("CheckResult")
    private fun getServiceTime(hideObservable: Observable<T>): Observable<T> {
        // A new PlatformModel is built per call; its Long time reaches ServiceTimeConsumer before
        // the flatMap runs.
        return PlatformModel()
                .getServiceTime()
                .compose(SchedulersCompat.applyIoSchedulers<Long>())
                .doOnNext(ServiceTimeConsumer())
                .flatMap(ServiceTimeFlatMap(hideObservable))
    }
}
