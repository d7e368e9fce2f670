/*
 * Defines an IM message content that carries a single string, extra, and converts it between two
 * forms. One form is UTF-8 JSON bytes shaped like {"extra": ...}, produced by encode and read back
 * by the byte-array constructor. The other is a Parcel, written by writeToParcel and read back
 * through CREATOR and the Parcel constructor. Both read paths set the field only through setExtra,
 * so a missing key, bad JSON or a null Parcel leaves extra null.
 */
package com.lanvevio.bobowitkey.msg_type;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息类型，机构信息发生变更
 * 注意：@MessageTag 中的 flag 表示对此消息进行存储和计数
 */

@MessageTag(value = "zbj:organizationalChange", flag = 3)
public class OrganizationalChangeMessage extends MessageContent {

    private String extra;

    protected OrganizationalChangeMessage() {
    }

    public OrganizationalChangeMessage(byte[] data){
        String jsonStr = null;
        try{
            jsonStr = new String(data, "UTF-8");
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }

        try{
            // Malformed JSON throws here and is only logged, so the object comes back with extra
            // still null.
            JSONObject obj = new JSONObject(jsonStr);
            if (obj.has("extra")){
                String extra = obj.optString("extra");
                setExtra(extra);
            }
        } catch (JSONException e){
            RLog.e("TextMessage", "JSONException " + e.getMessage());
        }
    }

    //给消息赋值
    public OrganizationalChangeMessage(Parcel in) {
        if (in == null) {
            return;
        }
        // Reads the one value that writeToParcel writes; any field added later must be written and
        // read in the same order on both sides.
        setExtra(ParcelUtils.readFromParcel(in));
    }

    //将消息写入 Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());

    }

    //将消息的属性封装成 json 格式
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null extra encodes as {} and
            // decodes back to null, while "abc" encodes as {"extra":"abc"}.
            jsonObj.put("extra", getExtra());

        } catch (JSONException e) {
            RLog.e("TextMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android rebuilds the message from a Parcel through this creator, which goes through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<OrganizationalChangeMessage> CREATOR = new Parcelable.Creator() {

        @Override
        public OrganizationalChangeMessage createFromParcel(Parcel source) {
            return new OrganizationalChangeMessage(source);
        }

        @Override
        public OrganizationalChangeMessage[] newArray(int size) {
            return new OrganizationalChangeMessage[size];
        }
    };

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
