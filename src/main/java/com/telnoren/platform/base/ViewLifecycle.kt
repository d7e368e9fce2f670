package com.telnoren.platform.base

/**
 * Base of presenters bound to a view's lifecycle; BasePresenter ties its subscriptions to the
 * view through rxlifecycle.
 */
open class ViewLifecycle
