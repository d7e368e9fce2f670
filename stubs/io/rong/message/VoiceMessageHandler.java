// Stand-in for RongCloud IMLib io.rong.message.VoiceMessageHandler: turns a VoiceMessage's base64 voice clip into a file in the app's cache.
package io.rong.message;

import android.content.Context;
import android.net.Uri;

import io.rong.imlib.model.Message;

public class VoiceMessageHandler {
    private final Context context;

    public VoiceMessageHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeMessage(Message message, VoiceMessage content) {
        String name = (message.getUId() != null ? message.getUId() : String.valueOf(message.getMessageId()))
                + "_" + message.getSentTime() + ".amr";
        Uri uri = Json.saveBase64(context, content.getBase64(), "voice", name);
        if (uri != null) {
            content.setUri(uri);
        }
    }
}
