// Stand-in for RongCloud IMLib io.rong.message.ImageMessageHandler: turns a ImageMessage's base64 image thumbnail into a file in the app's cache.
package io.rong.message;

import android.content.Context;
import android.net.Uri;

import io.rong.imlib.model.Message;

public class ImageMessageHandler {
    private final Context context;

    public ImageMessageHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeMessage(Message message, ImageMessage content) {
        String name = (message.getUId() != null ? message.getUId() : String.valueOf(message.getMessageId()))
                + "_" + message.getSentTime() + ".jpg";
        Uri uri = Json.saveBase64(context, content.getBase64(), "image", name);
        if (uri != null) {
            content.setThumUri(uri);
        }
    }
}
