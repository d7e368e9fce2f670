package com.telnoren.platform.base;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the platform's screens: an AppCompat activity whose Rx streams can be bound to its
 * lifecycle (bindUntilEvent, bindToLifecycle).
 */
public abstract class MvcActivity extends RxAppCompatActivity {
}
