/*
 * Adds a chat-extension button that collapses the panel, opens QuickReplyActivity and, when it
 * returns content, puts that text into the conversation's input field.
 */
package com.alvatia.imbundle.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.im.activities.QuickReplyActivity;
import com.alvatia.app.im.im_ui.ImConversationFragment;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class QuickReplyPlugin extends BasePlugin<Object> implements IPluginModule {

    /**
     * Request code matched in onActivityResult; other request codes are ignored.
     */
    public static final int QUICK_REPLY_RESULT_CODE = 106;
    private Fragment mFragment;

    public QuickReplyPlugin() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.quick_reply_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "快捷回复";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "快捷回复"));
        mFragment = currentFragment;
        // Collapses the extension panel before the reply picker opens.
        extension.collapseExtension();
        Intent intent = new Intent(extension.getContext(), QuickReplyActivity.class);
        extension.startActivityForPluginResult(intent, QUICK_REPLY_RESULT_CODE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs a non-null intent with extras, and mFragment from the preceding onClick.
        if (requestCode == QUICK_REPLY_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String content = bundle.getString("content");
                sendMsg(mFragment, content);
            }
        }
    }

    /**
     * The fragment must be an ImConversationFragment; the text replaces its input rather than
     * being sent.
     */
    private void sendMsg(Fragment fragment, String msg) {
        ((ImConversationFragment) fragment).setInputText(msg);
    }
}
