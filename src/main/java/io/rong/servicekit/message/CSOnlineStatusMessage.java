/*
 * Carries a seat's online status as message content with a single int field. The byte constructor
 * and encode form a pair over the JSON key "status", and the Parcel constructor and writeToParcel
 * form a pair over one int, so each pair must change together.
 */
package io.rong.servicekit.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 坐席在线状态变更消息：status 为新的在线状态。
 */
@MessageTag(value = "CS:OnlineStatus", flag = 0)
public class CSOnlineStatusMessage extends MessageContent {

    /**
     * The Parcelable factory the platform uses to rebuild messages from a Parcel through the
     * Parcel constructor.
     */
    public static final Creator<CSOnlineStatusMessage> CREATOR = new Creator<CSOnlineStatusMessage>() {
        @Override
        public CSOnlineStatusMessage createFromParcel(Parcel source) {
            return new CSOnlineStatusMessage(source);
        }

        @Override
        public CSOnlineStatusMessage[] newArray(int size) {
            return new CSOnlineStatusMessage[size];
        }
    };

    private int status;

    public CSOnlineStatusMessage() {
    }

    public CSOnlineStatusMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            // optInt returns 0 when status is missing or cannot be read as a number, so such input
            // reads as status 0.
            status = jsonObject.optInt("status");
        } catch (JSONException | UnsupportedEncodingException e) {
            // Malformed JSON is only logged, and the message keeps status 0.
            RLog.e("CSOnlineStatusMessage", "JSONException " + e.getMessage());
        }
    }

    public CSOnlineStatusMessage(Parcel in) {
        status = in.readInt();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("status", status);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e("CSOnlineStatusMessage", "JSONException " + e.getMessage());
            // On failure, encode returns null instead of throwing.
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }
}
