/*
 * macore action: starts DownZBJAppActivity with the request's "url" value and returns no result.
 */
package com.alvatia.af.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.alvatia.app.overplus.DownZBJAppActivity;

import java.util.HashMap;

/**
 * "down_zbjapp_action": downloads the apk at "url".
 */
public class DownZbjAppAction extends MaAction {
    @Override
    public boolean isAsync(Context context, HashMap<String, String> requestData) {
        // Reported as not asynchronous, so the router treats the call as complete once invoke
        // returns.
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> requestData) {
        Intent intent = new Intent(context, DownZBJAppActivity.class);
        // NEW_TASK is needed because the context may not be an Activity, and Android refuses such
        // a start without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A second request while DownZBJAppActivity is already on top reuses that instance instead
        // of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        // A request without "url" puts a null string into the bundle.
        bundle.putString("url", requestData.get("url"));
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Callers get null, not an MaActionResult.
        return null;
    }
}
