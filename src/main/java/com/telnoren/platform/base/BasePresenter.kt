/*
 * Gives a presenter its view, a model resolved by reflection, and RxLifecycle transformers that
 * end subscriptions when the view is destroyed. The view must be assigned before any of these are
 * used.
 */
package com.telnoren.platform.base

import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.components.support.RxFragment
import com.telnoren.platform.utils.ReflectionUtils

import kotlin.properties.Delegates

/**
 * Reading view before it has been assigned throws IllegalStateException through Delegates.notNull.
 */
open class BasePresenter<V : Any, M> : ViewLifecycle() {

    // View层接口集合
    var view: V by Delegates.notNull()

    //  Model层接口集合
    val model: M by lazy {
        // Resolved once, on first access, by passing this presenter and index 1 to
        // ReflectionUtils; the result is cast to M without a check.
        ReflectionUtils.getSuperClassGenricType(this, 1) as M
    }

    /**
     * 自动根据状态判断什么时候UnSubscribe
     */
    fun <VT> bindUntilOnDestroyEvent(): LifecycleTransformer<VT> {
        // An RxFragment view binds to FragmentEvent.DESTROY. Any other view takes the activity
        // path, which casts it to RxAppCompatActivity.
        if (view is RxFragment) {
            return bindFragmentUntilEvent(FragmentEvent.DESTROY)
        }
        return bindActivityUntilEvent(ActivityEvent.DESTROY)
    }

    /**
     * 绑定activity的生命周期
     */
    fun <VT> bindActivityUntilEvent(event: ActivityEvent): LifecycleTransformer<VT> {
        return (view as RxAppCompatActivity).bindUntilEvent<VT>(event)
    }

    /**
     * 绑定Fragment的生命周期
     */
    fun <VT> bindFragmentUntilEvent(event: FragmentEvent): LifecycleTransformer<VT> {
        return (view as RxFragment).bindUntilEvent<VT>(event)
    }
}
