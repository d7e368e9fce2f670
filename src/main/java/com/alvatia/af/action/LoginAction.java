/*
 * macore action: starts LoginActivity in a new task. It ignores all request data and returns no
 * result.
 */
package com.alvatia.af.action;

import android.content.Context;
import android.content.Intent;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.alvatia.app.user.LoginActivity;

import java.util.HashMap;

/**
 * "login_action": opens the login screen (a banner that needs a logged-in user).
 */
public class LoginAction extends MaAction {
    @Override
    public boolean isAsync(Context context, HashMap<String, String> requestData) {
        // Not asynchronous, so invoke finishes the call.
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> requestData) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Without NEW_TASK, starting from a non-Activity context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returns null, so callers cannot learn whether login succeeded.
        return null;
    }
}
