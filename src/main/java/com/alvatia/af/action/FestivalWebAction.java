/*
 * macore action: starts FestivalWebActivity with the request's "url" and "title" and returns no
 * result.
 */
package com.alvatia.af.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.alvatia.app.festival.FestivalWebActivity;

import java.util.HashMap;

/**
 * "festival_web_action": opens "url" in the festival web page with "title".
 */
public class FestivalWebAction extends MaAction {
    @Override
    public boolean isAsync(Context context, HashMap<String, String> requestData) {
        // Not asynchronous, so the router takes invoke's return as the finished call.
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> requestData) {
        Intent intent = new Intent(context, FestivalWebActivity.class);
        // Required when the context is not an Activity, as happens with router calls from a
        // provider.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("url", requestData.get("url"));
        // Missing keys arrive as null strings in the bundle.
        bundle.putString("title", requestData.get("title"));
        intent.putExtras(bundle);
        context.startActivity(intent);
        // No result object is returned to the caller.
        return null;
    }
}
