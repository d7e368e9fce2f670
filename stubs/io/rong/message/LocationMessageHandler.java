// Stand-in for RongCloud IMLib io.rong.message.LocationMessageHandler: turns a LocationMessage's base64 map thumbnail into a file in the app's cache.
package io.rong.message;

import android.content.Context;
import android.net.Uri;

import io.rong.imlib.model.Message;

public class LocationMessageHandler {
    private final Context context;

    public LocationMessageHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeMessage(Message message, LocationMessage content) {
        String name = (message.getUId() != null ? message.getUId() : String.valueOf(message.getMessageId()))
                + "_" + message.getSentTime() + ".jpg";
        Uri uri = Json.saveBase64(context, content.getBase64(), "location", name);
        if (uri != null) {
            content.setImgUri(uri);
        }
    }
}
