/*
 * macore action: starts OrderWebViewActivity with the request's "url" and "title" as string extras
 * and returns no result.
 */
package com.alvatia.af.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.alvatia.witkey.activity.OrderWebViewActivity;

import java.util.HashMap;

/**
 * "order_web_view_action": opens "url" in the web page screen with "title".
 */
public class OrderWebViewAction extends MaAction {
    @Override
    public boolean isAsync(Context context, HashMap<String, String> requestData) {
        // Reported as synchronous, so invoke completes the call.
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> requestData) {
        Intent intent = new Intent(context, OrderWebViewActivity.class);
        // Needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("url", requestData.get("url"));
        // Absent keys pass through as null strings.
        bundle.putString("title", requestData.get("title"));
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Returns null to the router.
        return null;
    }
}
