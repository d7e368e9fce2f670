// Stand-in helper of the RongCloud IMLib message bodies (io.rong.message): their JSON bytes and base64 media files.
package io.rong.message;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

class Json {
    static JSONObject parse(byte[] data) {
        try {
            return data == null ? new JSONObject() : new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    static String uri(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    static Uri uri(JSONObject json, String key) {
        String value = json.optString(key, null);
        return value == null ? null : Uri.parse(value);
    }

    /** Writes base64 data to the app's cache (rong/KIND/NAME) and gives its file Uri, or null. */
    static Uri saveBase64(Context context, String base64, String kind, String name) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "rong/" + kind);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
