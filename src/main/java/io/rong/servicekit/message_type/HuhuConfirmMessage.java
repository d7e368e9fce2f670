/*
 * Defines a custom message content registered under the tag zbj:huhuConfirm, whose whole payload
 * is one extra string. encode writes it as the JSON object {"extra": ...} in UTF-8, and the byte[]
 * constructor reads that form back. writeToParcel and the Parcel constructor carry the same string
 * across an Android Parcel, reached through CREATOR.
 */
package io.rong.servicekit.message_type;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The flags mark this message type as persisted and counted by the IM library, and the tag value
 * is what ties incoming payloads to this class.
 */
@MessageTag(value = "zbj:huhuConfirm", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class HuhuConfirmMessage extends MessageContent {

    protected HuhuConfirmMessage() {
    }

    public HuhuConfirmMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A payload without the extra key leaves extra null rather than setting it to an empty
            // string.
            if (jsonObject.has("extra")) {
                String extraValue = jsonObject.optString("extra");
                setExtra(extraValue);
            }
        } catch (JSONException e) {
            RLog.e("TextMessage", "JSONException " + e.getMessage());
        }

    }

    private String extra;

    /**
     * Reads exactly the one string that writeToParcel writes, so the two must change together if
     * fields are added.
     */
    public HuhuConfirmMessage(Parcel in) {
        if (in != null) {
            setExtra(ParcelUtils.readFromParcel(in));
        }

    }

    public static final Creator<HuhuConfirmMessage> CREATOR = new Creator<HuhuConfirmMessage>() {
        @Override
        public HuhuConfirmMessage createFromParcel(Parcel source) {
            return new HuhuConfirmMessage(source);
        }

        @Override
        public HuhuConfirmMessage[] newArray(int size) {
            return new HuhuConfirmMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Putting a null extra removes the key, so encode yields {} and decoding that gives
            // back a null extra, keeping the round trip consistent.
            jsonObj.put("extra", getExtra());
        } catch (JSONException e) {
            RLog.e("TextMessage", "JSONException " + e.getMessage());
        }

        byte[] bytes = null;
        try {
            bytes = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
