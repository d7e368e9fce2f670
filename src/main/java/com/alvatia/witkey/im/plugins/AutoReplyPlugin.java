/*
 * Adds an auto-reply entry to the Rong extension panel; it supplies a bundled icon and a fixed
 * title, and a click starts AutoReplyActivity from the extension's context.
 */
package com.alvatia.witkey.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.activities.AutoReplyActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class AutoReplyPlugin extends BasePlugin<Object> implements IPluginModule {



    public AutoReplyPlugin() {

    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return  context.getResources().getDrawable(R.drawable.bundle_im_auto_reply_icon);
    }

    @Override
    public String obtainTitle(Context context) {

        return "自动回复";
    }



    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

        // The intent is started from the extension's context rather than the fragment, and no
        // result is requested, so onActivityResult below has nothing to handle.
        Intent intent = new Intent(extension.getContext(), AutoReplyActivity.class);
        extension.getContext().startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
