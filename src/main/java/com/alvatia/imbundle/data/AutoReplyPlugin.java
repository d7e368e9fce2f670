/*
 * Chat-extension button that shows the auto-reply icon and title and opens AutoReplyActivity when
 * tapped.
 */
package com.alvatia.imbundle.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.alvatia.app.im.AutoReplyActivity;
import com.alvatia.witkey.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class AutoReplyPlugin extends BasePlugin<Object> implements IPluginModule{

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
        // The activity is started from the extension's context, not the fragment's. No result is
        // expected, so onActivityResult does nothing.
        Intent intent = new Intent(rongExtension.getContext(),AutoReplyActivity.class);
        rongExtension.getContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
