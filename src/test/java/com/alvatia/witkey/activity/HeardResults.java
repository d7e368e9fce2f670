package com.alvatia.witkey.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvatia.witkey.BaseActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A controller listener for tests: records "success N" or "failed N" and waits for the first answer. */
class HeardResults implements BaseActivity.OnResultListener {
    private final List<String> heard = new CopyOnWriteArrayList<String>();

    @Override
    public void onSuccess(int actionType) {
        heard.add("success " + actionType);
    }

    @Override
    public void onFailed(int actionType) {
        heard.add("failed " + actionType);
    }

    String await() throws InterruptedException {
        for (int i = 0; i < 250 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard.toString();
    }
}
