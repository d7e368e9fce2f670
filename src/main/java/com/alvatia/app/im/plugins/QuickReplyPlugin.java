/*
 * Adds a quick-reply button. A click collapses the extension panel and opens QuickReplyActivity
 * for result code 106, and the returned "content" text is placed in the conversation's input box,
 * not sent. The hosting fragment must be a ZbjBaseConversationFragment, because the text is
 * written through that type.
 */
package com.alvatia.app.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanvevio.bobowitkey.base.ZbjBaseConversationFragment;
import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.im.activities.QuickReplyActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class QuickReplyPlugin extends BasePlugin<Object> implements IPluginModule {
    /**
     * Matched in onActivityResult to recognise the quick-reply screen's answer.
     */
    public static final int QUICK_REPLY_RESULT_CODE = 106;

    private Fragment mFragment;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.quick_reply_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "快捷回复";
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","快捷回复"));

        mFragment = currentFragment;
        // The panel is collapsed before the chooser opens, so on return the chat shows the input
        // box that will receive the text.
        extension.collapseExtension();
        Intent intent = new Intent(extension.getContext(), QuickReplyActivity.class);
        extension.startActivityForPluginResult(intent, QUICK_REPLY_RESULT_CODE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == QUICK_REPLY_RESULT_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String content = bundle.getString("content");
                    // Uses the fragment stored by the last onClick, so a result can only be
                    // applied after a click.
                    sendMsg(mFragment,content);
                }
            }
        }
    }

    /**
     * Despite its name, this fills the input field through setInput and leaves the user to send
     * the text. The cast fails for any fragment that is not a ZbjBaseConversationFragment.
     */
    private void sendMsg(Fragment fragment,String content){
        ZbjBaseConversationFragment f = (ZbjBaseConversationFragment)fragment;
        f.setInput(content);
    }
}
