/*
 * Adds an entry to the chat extension panel with a fixed icon and the title "自动回复" (auto reply).
 * Tapping it opens AutoReplyActivity, and no activity result is handled. It uses none of the base
 * class's group-id or sending helpers.
 */
package com.alvatia.app.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.alvatia.app.im.activities.AutoReplyActivity;
import com.alvatia.witkey.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class AutoReplyPlugin extends BasePlugin<Object> implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.auto_reply_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "自动回复";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // The activity starts from the extension's own context, so the fragment argument is not
        // needed and no result comes back to the plugin.
        Intent intent = new Intent(rongExtension.getContext(), AutoReplyActivity.class);
        rongExtension.getContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
