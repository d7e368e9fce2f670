/*
 * Carries a message tagged zbj:groupRemarkNotice whose whole payload is one free-form extra
 * string. encode and the byte constructor wrap extra in a one-key JSON object, while writeToParcel
 * and the Parcel constructor pass it as a single value. CREATOR lets the platform rebuild
 * instances along the Parcel route, and all these steps mirror the other extra-only message types.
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
 * ISPERSISTED and ISCOUNTED mean the message is stored locally and counts toward unread totals.
 */
@MessageTag(value = "zbj:groupRemarkNotice", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class GroupRemarkNoticeMessage extends MessageContent {
    /**
     * Leaves extra null; outside this package and its subclasses, instances come only from the
     * byte or Parcel constructors.
     */
    protected GroupRemarkNoticeMessage() {
    }

    /**
     * Parses the JSON written by encode. Without an "extra" key, extra stays null; malformed JSON
     * is logged and leaves the message empty.
     */
    public GroupRemarkNoticeMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Example: {"extra":"abc"} sets extra to "abc", {"extra":5} sets it to "5", and {}
            // leaves it null.
            if (jsonObject.has("extra")) {
                // optString converts non-string values to text rather than throwing.
                String extraValue = jsonObject.optString("extra");
                setExtra(extraValue);
            }
        } catch (JSONException e) {
            // The log tag reads TextMessage, so these errors appear under that tag rather than
            // this class name.
            RLog.e("TextMessage", "JSONException " + e.getMessage());
        }

    }

    /**
     * Free-form text; nothing here parses or checks its content.
     */
    private String extra;

    /**
     * A null parcel yields an empty message rather than an exception.
     */
    public GroupRemarkNoticeMessage(Parcel in) {
        if (in != null) {
            setExtra(ParcelUtils.readFromParcel(in));
        }

    }

    /**
     * The Parcelable factory that rebuilds a message through the Parcel constructor.
     */
    public static final Creator<GroupRemarkNoticeMessage> CREATOR = new Creator<GroupRemarkNoticeMessage>() {
        @Override
        public GroupRemarkNoticeMessage createFromParcel(Parcel source) {
            return new GroupRemarkNoticeMessage(source);
        }

        @Override
        public GroupRemarkNoticeMessage[] newArray(int size) {
            return new GroupRemarkNoticeMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only extra. The Parcel constructor reads back this single value, so the two must
        // change together.
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    /**
     * Only extra is serialized. When extra is null, JSONObject.put drops the key, so decoding
     * these bytes yields a null extra again.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("extra", getExtra());
        } catch (JSONException e) {
            RLog.e("TextMessage", "JSONException " + e.getMessage());
        }

        // bytes stays null only if UTF-8 encoding fails, which a standard platform does not do.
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
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
