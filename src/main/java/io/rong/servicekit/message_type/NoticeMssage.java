/*
 * Defines a custom message content under the tag zbj:notice whose only payload is the extra
 * string. encode serializes it as UTF-8 JSON {"extra": ...} and the byte[] constructor restores
 * it. writeToParcel and the Parcel constructor pass that string through an Android Parcel for
 * CREATOR.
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

/***
 * 创建自定义消息
 */
@MessageTag(value = "zbj:notice", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class NoticeMssage extends MessageContent {

    private static final String TAG = "notice";
    private String extra;    //附加信息

    /**
     * Reads from the Parcel directly with no null guard, taking the single string that
     * writeToParcel writes; both sides must stay in step if fields are added.
     */
    public NoticeMssage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
    }


    protected NoticeMssage() {

    }

    public NoticeMssage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has() guard ensures the key exists before getString is called; when the key is
            // absent, or parsing fails and is logged, extra stays null.
            if (jsonObject.has("extra")) {
                String extraValue = jsonObject.getString("extra");
                setExtra(extraValue);
            }
        } catch (JSONException e) {
            RLog.e("TextMessage", "JSONException " + e.getMessage());
        }
    }

    public static final Creator<NoticeMssage> CREATOR = new Creator<NoticeMssage>() {
        @Override
        public NoticeMssage createFromParcel(Parcel source) {
            return new NoticeMssage(source);
        }

        @Override
        public NoticeMssage[] newArray(int size) {
            return new NoticeMssage[size];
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
            // With a null extra the key is removed, so the encoded payload is {} and decoding
            // restores a null extra.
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
