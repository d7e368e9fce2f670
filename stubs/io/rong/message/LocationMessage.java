// Stand-in for RongCloud IMLib io.rong.message.LocationMessage: a location message; its base64 map thumbnail is turned into a file by LocationMessageHandler ("RC:LBSMsg").
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    private String base64;
    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;
    private String extra;

    /**
     * This stub can build one only from bytes; the SDK's LocationMessage also offers obtain(lat,
     * lng, poi, imgUri).
     */
    public LocationMessage(byte[] bytes) {
        JSONObject json = Json.parse(bytes);
        base64 = json.optString("content", null);
        lat = json.optDouble("latitude", 0);
        lng = json.optDouble("longitude", 0);
        poi = json.optString("poi", null);
        extra = json.optString("extra", null);
    }

    public String getBase64() {
        return base64;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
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
            json.putOpt("content", base64);
            json.putOpt("latitude", lat);
            json.putOpt("longitude", lng);
            json.putOpt("poi", poi);
            json.putOpt("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Json.bytes(json);
    }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) {
            return new LocationMessage(source.createByteArray());
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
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
