/*
 * macore action: starts OrderDetailActivity with the request's "task_id" as a string extra and
 * returns no result.
 */
package com.alvatia.af.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.alvatia.app.order.order_integration.OrderDetailActivity;

import java.util.HashMap;

/**
 * "order_detail_action": opens the detail of the task "task_id".
 */
public class OrderDetailAction extends MaAction {
    @Override
    public boolean isAsync(Context context, HashMap<String, String> requestData) {
        // Not asynchronous, so the router takes invoke as the whole call.
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> requestData) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        // Lets the activity start from an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The id stays a string. If "task_id" is absent, a null string is stored.
        bundle.putString("task_id", requestData.get("task_id"));
        intent.putExtras(bundle);
        context.startActivity(intent);
        // No MaActionResult is produced.
        return null;
    }
}
