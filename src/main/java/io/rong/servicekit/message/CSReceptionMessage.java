/*
 * Holds an action string and a customer string as message content tagged "CS:SPCMsg", decoded from
 * UTF-8 JSON bytes or from a Parcel. When the JSON has a "user" object, its id, name and portrait
 * are built into a UserInfo and attached to the message. The Parcel path carries only action and
 * customer, written and read in that order.
 */
package io.rong.servicekit.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "CS:SPCMsg", flag = 0)
public class CSReceptionMessage extends MessageContent {


    public static final Creator<CSReceptionMessage> CREATOR = new Creator<CSReceptionMessage>() {

        @Override
        public CSReceptionMessage createFromParcel(Parcel source) {
            return new CSReceptionMessage(source);
        }

        @Override
        public CSReceptionMessage[] newArray(int size) {
            return new CSReceptionMessage[size];
        }
    };

    private String action;
    private String customer;

    public String getAction() {
        return action;
    }

    public String getCustomer() {
        return customer;
    }


    public CSReceptionMessage() {
    }

    /**
     * A missing action or customer key yields an empty string. Invalid JSON is printed and leaves
     * both fields null with no user info attached.
     */
    public CSReceptionMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.action = jsonObj.optString("action");
            this.customer = jsonObj.optString("customer");

            // The "user" block is optional. jsonObj is rebound to the nested object, so the id,
            // name and portrait reads come from inside it. If "user" is not an object,
            // getJSONObject throws. The exception is caught below after action and customer have
            // already been set, so only the user info is skipped.
            if (jsonObj.has("user")) {
                jsonObj = jsonObj.getJSONObject("user");

                String userId = jsonObj.optString("id");
                String name = jsonObj.optString("name");
                // A missing portrait becomes an empty string, so Uri.parse always receives a
                // non-null string here.
                String portrait = jsonObj.optString("portrait","");

                UserInfo userInfo = new UserInfo(userId, name, Uri.parse(portrait));
                this.setUserInfo(userInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        return null;
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    public int describeContents() {
        return 0;
    }

    /**
     * 写入数据.
     *
     * @param dest  外部的 Parcel.
     * @param flags Parcel 的扁平化方式。
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly two fields are written, and the Parcel constructor reads back the same two in
        // the same order.
        ParcelUtils.writeToParcel(dest, action);
        ParcelUtils.writeToParcel(dest, customer);
    }


    /**
     * 消息实例的静态创建方法
     */

    public static CSReceptionMessage obtain() {
        CSReceptionMessage msg = new CSReceptionMessage();
        return msg;
    }


    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public CSReceptionMessage(Parcel in) {
        this.action = ParcelUtils.readFromParcel(in);
        this.customer = ParcelUtils.readFromParcel(in);
    }
}
