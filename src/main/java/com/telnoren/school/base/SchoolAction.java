/*
 * Router action that opens the school home screen; it reports itself as synchronous and starts the
 * activity directly from the given context.
 */
package com.telnoren.school.base;

import android.content.Context;
import android.content.Intent;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.telnoren.school.activity.SchoolHomeActivity;

import java.util.HashMap;

/**
 * 进入商学院首页
 */
public class SchoolAction extends MaAction {
    @Override
    public boolean isAsync(Context context, HashMap<String, String> requestData) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> requestData) {
        Intent intent = new Intent(context, SchoolHomeActivity.class);
        // NEW_TASK is needed because the context may not be an activity, and starting an activity
        // from any other context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }
}
