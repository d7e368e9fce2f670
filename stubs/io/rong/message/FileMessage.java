// Stand-in for RongCloud IMLib io.rong.message.FileMessage: a file message ("RC:FileMsg").
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {
    private String name;
    private long size;
    private String type;
    private Uri fileUrl;
    private Uri localPath;
    private String extra;

    /**
     * Unlike the SDK class, which can also be built with obtain from a local file Uri, this stub
     * can only be built from encoded bytes.
     */
    public FileMessage(byte[] bytes) {
        JSONObject json = Json.parse(bytes);
        name = json.optString("name", null);
        size = json.optLong("size");
        type = json.optString("type", null);
        fileUrl = Json.uri(json, "fileUrl");
        localPath = Json.uri(json, "localPath");
        extra = json.optString("extra", null);
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public Uri getFileUrl() {
        return fileUrl;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("name", name);
            json.putOpt("size", size);
            json.putOpt("type", type);
            json.putOpt("fileUrl", Json.uri(fileUrl));
            json.putOpt("localPath", Json.uri(localPath));
            json.putOpt("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Json.bytes(json);
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel source) {
            return new FileMessage(source.createByteArray());
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
