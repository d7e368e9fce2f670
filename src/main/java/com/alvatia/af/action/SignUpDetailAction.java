/*
 * Opens the sign-up detail screen synchronously, turning five campaign fields from the string
 * request map into typed intent extras.
 */
package com.alvatia.af.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.alvatia.app.campaign.SignUpDetailActivity;

import java.util.HashMap;

public class SignUpDetailAction extends MaAction {
    @Override
    public boolean isAsync(Context context, HashMap<String, String> requestData) {
        // Reports synchronous handling for every request, whatever the map holds.
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> requestData) {
        Intent intent = new Intent(context, SignUpDetailActivity.class);
        // Required because the given Context may not be an Activity, and Android refuses to start
        // an activity from a non-activity context without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        // Numeric fields are parsed directly, so a missing or non-numeric value such as "abc"
        // throws NumberFormatException before the activity starts, while the name and URL pass
        // through even when null.
        bundle.putLong("campaign_id", Long.parseLong(requestData.get("campaign_id")));
        bundle.putInt("campaign_type", Integer.parseInt(requestData.get("campaign_type")));
        bundle.putString("campaign_name", requestData.get("campaign_name"));
        bundle.putInt("campaign_jointype",
                Integer.parseInt(requestData.get("campaign_jointype")));
        bundle.putString("campaign_url", requestData.get("campaign_url"));
        intent.putExtras(bundle);

        context.startActivity(intent);
        return null;
    }
}
