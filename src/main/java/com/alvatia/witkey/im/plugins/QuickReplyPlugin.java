/*
 * Adds a quick-reply entry to the chat panel. A click logs the event, collapses the panel and
 * opens QuickReplyActivity for a result. The text returned under QUICK_REPLY_RESULT_CODE is sent
 * as a plain Rong TextMessage to the conversation held in ImTargetConversationCache.
 */
package com.alvatia.witkey.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.activities.QuickReplyActivity;
import com.alvatia.witkey.im.im_ui.send_message.ImSendMessage;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.message.TextMessage;

/**
 * Im 插件（快捷回复）
 */
public class QuickReplyPlugin extends BasePlugin<Object> implements IPluginModule {
    /**
     * Request code used both by the launch in onClick and by the check in onActivityResult.
     */
    public static final int QUICK_REPLY_RESULT_CODE = 106;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.bundle_im_quick_reply_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "快捷回复";
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "快捷回复"));
        extension.collapseExtension();
        Intent intent = new Intent(extension.getContext(), QuickReplyActivity.class);
        extension.startActivityForPluginResult(intent, QUICK_REPLY_RESULT_CODE, this);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results under another code, or without an Intent or extras, send nothing.
        if (requestCode == QUICK_REPLY_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                final String content = bundle.getString("content");
                sendMsg(content);
            }
        }

    }


    private void sendMsg(String content) {
        TextMessage myTextMessage = TextMessage.obtain(content);
        // The target id and conversation type are read from the cache at send time, so the text
        // goes to whichever conversation is current then.
        ImSendMessage.sendSimpleMessage(ImTargetConversationCache.getInstances().getCurrentConversationTargetId(), myTextMessage, ImTargetConversationCache.getInstances().getConversationType());
    }


}
