/*
 * Carries a product card as message content registered under the "CS:Product" tag, with four text
 * fields: title, url, content and imageUrl. It is built from UTF-8 JSON bytes, from a Parcel, or
 * empty through obtain(). The Parcel path writes and reads the four fields in one fixed order, and
 * CREATOR routes every incoming Parcel to the Parcel constructor.
 */
package io.rong.servicekit.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "CS:Product", flag = 3)
public class CSProductMessage extends MessageContent {


    /**
     * Unmarshals by delegating to the Parcel constructor, so that constructor's read order must
     * stay in step with writeToParcel.
     */
    public static final Creator<CSProductMessage> CREATOR = new Creator<CSProductMessage>() {

        @Override
        public CSProductMessage createFromParcel(Parcel source) {
            return new CSProductMessage(source);
        }

        @Override
        public CSProductMessage[] newArray(int size) {
            return new CSProductMessage[size];
        }
    };

    private String title;
    private String url;
    private String content;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public CSProductMessage() {
    }

    /**
     * Decodes UTF-8 JSON. A missing title or url becomes an empty string through optString. A
     * missing content or imageUrl key makes getString throw, which is printed and leaves that
     * field and every later one null. For example, {"title":"A","url":"u"} gives title "A", url
     * "u", and null content and imageUrl.
     */
    public CSProductMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // If the bytes are not valid JSON, the exception is printed here and all four fields
            // stay null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.title = jsonObj.optString("title");
            this.url = jsonObj.optString("url");
            this.content = jsonObj.getString("content");
            this.imageUrl = jsonObj.getString("imageUrl");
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

        // The write order title, url, content, imageUrl must match the reads in the Parcel
        // constructor, because the fields carry no names. Reordering one side silently swaps the
        // values.
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, url);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, imageUrl);
    }


    /**
     * 消息实例的静态创建方法
     */

    public static CSProductMessage obtain() {
        CSProductMessage msg = new CSProductMessage();
        return msg;
    }


    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public CSProductMessage(Parcel in) {
        this.title = ParcelUtils.readFromParcel(in);
        this.url = ParcelUtils.readFromParcel(in);
        this.content = ParcelUtils.readFromParcel(in);
        this.imageUrl = ParcelUtils.readFromParcel(in);
    }
}
