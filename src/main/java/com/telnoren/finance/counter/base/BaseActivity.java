/*
 * Shared superclass of the pay screens that only forwards onCreate, so each screen inherits
 * SkinBaseActivity's behaviour.
 */
package com.telnoren.finance.counter.base;

import android.os.Bundle;

import com.telnoren.finance.counter.skinloader.base.SkinBaseActivity;

public abstract class BaseActivity extends SkinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
